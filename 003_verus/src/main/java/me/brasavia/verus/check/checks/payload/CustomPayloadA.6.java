package me.brasavia.verus.check.checks.payload;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;

// Private static helpers that each link a call site on first use, cache it and call through it.
@CheckInfo(type = CheckType.PAYLOAD, subType = "A", friendlyName = "Hacked Client", version = CheckVersion.RELEASE, logData = true, maxViolations = 1)
public class CustomPayloadA extends Check implements PacketHandler {

    /**
     * Links its call site on first use and then reuses it through cell 45. Every resolveN helper
     * in this class has this same shape. Each reads cell N+1, so resolve44 uses 45 and resolve62
     * uses 63. A new helper or a renumbering has to keep each helper on its own cell, or two
     * helpers will share one linked target.
     */
    private static String resolve44(String key, String verb, byte[] seed) {
        // A null cell means this index has not been filled yet. Any non-null cell, including one
        // built from a linkage failure, skips linking and goes straight to the invoke below.
        CallSiteCache cache = CallSiteCache.cells.get(45);
        if (cache == null) {
            try {
                // Lookup is taken here, inside this class, so the bootstrap resolves with this
                // class's access rights. Moving this line into another class would change what the
                // lookup can see. The text argument and bootstrapType() are passed unchanged to
                // the bootstrap.
                cache = CallSiteCache.keep(45, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                // A LinkageError is passed to keep in place of a site instead of being thrown
                // here. This means cache is still assigned, and the call goes on to cache.get()
                // below. Only LinkageError is caught; any other throwable from linking leaves the
                // method with the cell untouched.
                cache = CallSiteCache.keep(45, null, error);
            }
        }
        // invokeExact only accepts a call whose static type matches the site's type exactly:
        // (String, String, byte[]) returning String. Changing the cast, the parameter types or the
        // return type of this method causes a WrongMethodTypeException at run time instead of a
        // compile error.
        try {
            // getTarget() is read on every call rather than stored. A target set on the site after
            // linking is therefore used by the next call.
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            // invokeExact declares Throwable. The result of pass is thrown with the throw keyword
            // so the compiler treats this branch as ending the method, and no return is needed
            // after the catch.
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 46.
     */
    private static String resolve45(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(46);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(46, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(46, null, error);
            }
        }
        // Same exact-type rule as in resolve44: the String cast and the three argument types must
        // stay as they are.
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 47.
     */
    private static String resolve46(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(47);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(47, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 48.
     */
    private static String resolve47(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(48);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(48, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 49.
     */
    private static String resolve48(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(49);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(49, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 50.
     */
    private static String resolve49(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(50);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(50, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 51.
     */
    private static String resolve50(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(51);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(51, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 52.
     */
    private static String resolve51(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(52);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(52, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(52, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 53.
     */
    private static String resolve52(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(53);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(53, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(53, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 54.
     */
    private static String resolve53(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(54);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(54, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 55.
     */
    private static String resolve54(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(55);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(55, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 56.
     */
    private static String resolve55(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(56);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(56, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 57.
     */
    private static String resolve56(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(57);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(57, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(57, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 58.
     */
    private static String resolve57(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(58);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(58, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 59.
     */
    private static String resolve58(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(59);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(59, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(59, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 60.
     */
    private static String resolve59(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(60);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(60, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 61.
     */
    private static String resolve60(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(61);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(61, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(61, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Same pattern as resolve44, on cell 62.
     */
    private static String resolve61(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(62);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(62, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(62, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Last helper in the run, on cell 63. Each helper's index is one above the number in its name,
     * and that offset holds for every helper here.
     */
    private static String resolve62(String key, String verb, byte[] seed) {
        CallSiteCache cache = CallSiteCache.cells.get(63);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(63, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", bootstrapType()),null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(63, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(key, verb, seed);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

}
