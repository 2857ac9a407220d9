package me.brasavia.verus.check.checks.payload;

import dev.google.common.collect.ImmutableMap;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Base64;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;

/**
 * Any violation of this check is logged with its data, and a single one reaches the maxViolations
 * limit.
 */
@CheckInfo(
        type = CheckType.PAYLOAD,
        friendlyName = "Hacked Client",
        subType = "A",
        maxViolations = 1,
        logData = true,
        version = CheckVersion.RELEASE
)
public class CustomPayloadA extends Check implements PacketHandler {

    // Each site method links its call site into its own cell on first use, then invokes the linked target.
    private static ImmutableMap.Builder builderSite10(Object p0, Object p1, Object p2) {
        // Cell 10 belongs to this method alone. Giving two methods the same index would make them
        // share one linked site, even when their call types differ.
        Linkage linked = Linkage.cells.get(10);
        // A null cell means this site has not been linked yet. Linking happens only here, on first
        // use, so the class costs nothing until the site is reached.
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                // A LinkageError is stored in the cell rather than thrown here, so this cell is no
                // longer null and the next call does not retry the lookup.
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            // invokeExact checks the call type exactly: three Object arguments and an
            // ImmutableMap.Builder result. Changing the cast or the argument types breaks that
            // match and throws WrongMethodTypeException at run time, not at compile time.
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            // The throw keyword ends this path for the compiler, so the method needs no return
            // after the catch. Everything the target throws, checked or not, goes through pass.
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite11(Object p0, Object p1, Object p2) {
        // This method uses the same descriptor string as cell 10 but its own cell 11, so each call
        // site is linked separately.
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite12(Object p0, Object p1, Object p2) {
        // Same descriptor as cells 10 and 11, linked separately in cell 12.
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite13(Object p0, Object p1, Object p2) {
        // Same descriptor again, with its own cell 13.
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite14(Object p0, Object p1, Object p2) {
        // Same descriptor again, with its own cell 14.
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite15(Object p0, Object p1, Object p2) {
        // Same descriptor again, with its own cell 15.
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite16(Object p0, Object p1, Object p2) {
        // Same descriptor again, with its own cell 16.
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite17(Object p0, Object p1, Object p2) {
        // Same descriptor again, with its own cell 17.
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite18(Object p0, Object p1, Object p2) {
        // Same descriptor again, with its own cell 18.
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite19(Object p0, Object p1, Object p2) {
        // Same descriptor again, with its own cell 19.
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite20(Object p0, Object p1, Object p2) {
        // Same descriptor again, with its own cell 20.
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ImmutableMap.Builder builderSite21(Object p0, Object p1, Object p2) {
        // Cell 21 is the last of the twelve builder sites, which run from 10 to 21. The next free
        // index, 22, is taken by byteArraySite.
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "446a7032494c4a5a3154737578794e372f4d765762775278593247355774382f4e6f7845646637547a3245494d32564474456165486a664c59587a3231505a534854356a574a396c79696b323731397638735874536a6c3354475330514e747a4c734e6a66377a7032576f50504851316d567a624b694f4e59586e39775a52504344566c6261454e6b78416d78337333394d6e555a7759364c3232365739637a4c493175642f2f4b336d4d6563456c6a7545504f5053444f6146587931703943487a5a7361724245675245513157783778657a6f4d564e754f44633d",
                        builderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (ImmutableMap.Builder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static byte[] byteArraySite(Object p0, String p1) {
        // Cell 22 links a site of type (Object, String) returning byte[], as built by
        // byteArraySiteType.
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "41443532622f74447a6a55756a453935344d4f4e4e4534625a57323655743875442f42366566447738564d4f4f6d4e6873565033446a5844626b375a395a4e4d41443532622f7061327a496c6a56357334632f565a314632573079595a4d30394966524853364b66696a6854",
                        byteArraySiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            // The (byte[]) cast and the (Object, String) arguments must match byteArraySiteType
            // exactly for invokeExact to succeed.
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * This type must stay in step with the invokeExact call in byteArraySite. For example,
     * changing the first parameter to String here without changing the call would fail on first
     * use.
     */
    private static MethodType byteArraySiteType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static Base64.Decoder decoderSite() {
        // Cell 23 links a site that takes no arguments, so it is called the same way every time.
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "41443532622f74447a6a55756a453935344d4f4e4e43634e64322b32595041504a63643558506246314751504c5531636f6c665a43676a784a5448667a4e703243334231657278616c52346a3057677570344c2f5a516b775a47756e4466634f4e634e7554746e3169544e59",
                        decoderSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            // This call passes no arguments and casts the result to Base64.Decoder, which matches
            // the empty parameter list and return type in decoderSiteType.
            return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The empty parameter array gives the type ()Base64.Decoder. A zero-length array is valid for
     * MethodType.methodType.
     */
    private static MethodType decoderSiteType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Base64.Decoder.class, parameters);
    }

    private static void arrayCopySite24(Object p0, int p1, Object p2, int p3, int p4) {
        // Cells 24 and 25 use the same descriptor string and the same type, but each caller gets
        // its own separately linked site.
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "41443532622f7461327a496c6a463568344e4c656253634e64322b32595041504939422f6565724631484154456c4a35744658734668474b51584c79304e6f76426a3575616670353244596e77586b6a327572525952772b4c324b30574e317a4463426e6666445367456b6a646c5a44683048625078546f586971676c413d3d",
                        arrayCopySiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        // A void target returns nothing, so the invokeExact call here is a plain statement.
        // Assigning or casting its result would change the call type and make it fail.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The five parameters (Object, int, Object, int, int) must match the primitive int arguments
     * at the call exactly. Passing Integer there would not match under invokeExact.
     */
    private static MethodType arrayCopySiteType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void arrayCopySite25(Object p0, int p1, Object p2, int p3, int p4) {
        // This is a separate cell from 24, so linking or failing here does not affect
        // arrayCopySite24.
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "41443532622f7461327a496c6a463568344e4c656253634e64322b32595041504939422f6565724631484154456c4a35744658734668474b51584c79304e6f76426a3575616670353244596e77586b6a327572525952772b4c324b30574e317a4463426e6666445367456b6a646c5a44683048625078546f586971676c413d3d",
                        arrayCopySiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static char[] charArraySite(Object p0) {
        // Cell 26 is the highest index used in this class. A new site needs its own unused index.
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "41443532622f7461327a496c6a46357334632f565a79634e64322b32595041504e73314f63504c552b6e4959506e6c44683048625078546f586a43362f66684e4f43686862594e38365731376b7a5568",
                        charArraySiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            // The single Object argument and the char[] cast match charArraySiteType, which is
            // (Object)char[].
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType charArraySiteType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }
}
