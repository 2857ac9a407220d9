/*
 * Flags window click packets for which two conditions both hold, and reports every other packet as
 * ignored. The conditions are called through method handles that are linked lazily. Each helper
 * fills one slot of Linkage.cells on first use by calling the bootstrap method ccj, which decodes
 * its name argument into an owner class, method name, descriptor and handle kind. It resolves that
 * handle against the lookup and wraps it in a constant call site. Linkage failures are stored in
 * the slot and rethrown on every later use.
 */
package me.brasavia.verus.type.custom.checks.inventory;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;
import me.brasavia.verus.data.version.ClientVersion;
import me.brasavia.verus.type.custom.checks.badpackets.TransactionCheck;

@CheckInfo(
        type = CheckType.INVENTORY,
        subType = "A2",
        friendlyName = "Inventory",
        unsupportedAtleast = ClientVersion.V1_9,
        version = CheckVersion.RELEASE
)
public class InventoryA2 extends TransactionCheck
{

    public static final boolean fds89wwdsswswee2ws = true;

    public InventoryA2()
    {
        // Returns false for non-click packets, true when both conditions hold and false otherwise;
        // the second condition is evaluated only when the first is true.
        super((pkt) ->
        {
            if(!(pkt instanceof VPacketPlayInWindowClick))
            {
                return boxIgnored(false);
            }

            VPacketPlayInWindowClick windowClick = (VPacketPlayInWindowClick) pkt;

            if(firstClickCondition(windowClick) && secondClickCondition(windowClick))
            {
                boolean flagged = true;
                return boxFlagged(flagged);
            }
            boolean flagged = false;
            return boxPassed(flagged);
        });
    }

    public static Object createCallSite(Object handle)
    {
        // A ConstantCallSite fixes its target, so each slot is resolved once.
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException
    {
        // Kind 373 selects findStatic, 11996 findVirtual, and any other value findSpecial, with
        // caller as the special caller.
        return ((Integer) kind).intValue() == 373
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == 11996
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    // parts: owner class, method name, descriptor, handle kind, lookup, call site type
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        try
        {
            // parts[4] is the lookup itself, and its toString is also read as a class name: that
            // class supplies the loader for the descriptor and the findSpecial caller. asType then
            // adapts the handle to the call site type in parts[5].
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]),
                    parts[4],
                    Class.forName((String) parts[0]), parts[1],
                    MethodType.fromMethodDescriptorString((String) parts[2],
                            Class.forName(parts[4].toString()).getClassLoader()),
                    Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
        }
        catch(Throwable e)
        {
            throw e;
        }
    }

    // bootstrap method: the name is hex of a base64 text, XOR-encrypted with a 16-byte key
    public static Object ccj(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException
    {
        StringBuilder builder = new StringBuilder();
        // Each pair of hex digits becomes one char; Math.min keeps a trailing single digit in
        // range when the length is odd.
        for(int i = 0; i < ((String) encoded).length(); i += 2)
        {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] decoded = new byte[data.length];
        byte[] key = new byte[16]; // placeholder XOR key
        // The key is used cyclically, so byte i uses key[i % 16].
        for(int i = 0; i < data.length; i++)
        {
            byte b = key[i % key.length];
            decoded[i] = (byte) (data[i] ^ b);
        }
        Object[] parts = new Object[6];
        // The separator split keeps at most four pieces: owner, name, descriptor and kind. Fewer
        // than four pieces makes arraycopy throw ArrayIndexOutOfBoundsException.
        System.arraycopy(new String(decoded).split("rw4rzlN5", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;
        return createCallSite(resolveHandle(parts));
    }

    private static Boolean boxIgnored(boolean value)
    {
        // Slot 0 is linked on first call; after a race, keep returns whichever Linkage was stored
        // first.
        Linkage linked = Linkage.cells.get(0);
        if(linked == null)
        {
            try
            {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                                "6731563141734d46486d3452366c636c506f6662394964476446656645784e4f51374a304a69534f38664f62517a63526c7755784e5636655041593769736a30786c6869445970475057385a714841725039444d3474314765512b6a5845773352513d3d",
                                boxType()), null);
            }
            catch(LinkageError error)
            {
                // The error is cached, so a failed link is not retried.
                linked = Linkage.keep(0, null, error);
            }
        }
        try
        {
            return Boolean.valueOf(value);
        }
        catch(Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrap()
    {
        // Slot 1 holds the handle to ccj that every other slot uses as its bootstrap.
        Linkage linked = Linkage.cells.get(1);
        if(linked == null)
        {
            try
            {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InventoryA2.class, "ccj", bootstrapType()), null);
            }
            catch(ReflectiveOperationException error)
            {
                // Reflective failures are turned into LinkageErrors so that get can rethrow them
                // unchecked.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch(LinkageError error)
            {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error, if there is one, on each call.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType()
    {
        // Matches the (Object, Object, Object) Object signature of ccj; findStatic fails with any
        // other type.
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType boxType()
    {
        // Linkage.site requires the target of the call site to equal exactly this (boolean)
        // Boolean type.
        Class<?>[] parameters = {boolean.class};
        return MethodType.methodType(Boolean.class, parameters);
    }

    private static boolean firstClickCondition(Object click)
    {
        Linkage linked = Linkage.cells.get(2);
        if(linked == null)
        {
            try
            {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                                "6846457444346766486d34467269563766353362353578484c514343424139684175706c4b7a4b41322b4761476c557a6a416f555a514b556553736f6f7444436746706e444a6f7145326b56723263395a5a6e452b6163426168432b41525a6d416f6435497a4b417a4f4c64526e6b506f3178584b537932596e346a6b644c623341557957745266",
                                conditionType()), null);
            }
            catch(LinkageError error)
            {
                linked = Linkage.keep(2, null, error);
            }
        }
        try
        {
            // invokeExact requires the static type (Object) boolean, which is why click is
            // declared as Object and the result is cast to boolean.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(click);
        }
        catch(Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType conditionType()
    {
        Class<?>[] parameters = {Object.class};
        // Shared by both click conditions, so their resolved targets must take one Object and
        // return boolean.
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean secondClickCondition(Object click)
    {
        // Slot 3 is linked on its own, even though its decoding path matches slot 2.
        Linkage linked = Linkage.cells.get(3);
        if(linked == null)
        {
            try
            {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                                "6846457444346766486d34467269563766353362353578484c514343424139684175706c4b7a4b41322b4761476c557a6a416f555a514b556553736f6f7444436746706e444a6f7145326b56723263395a5a6e452b6163426168436b48527074424c4d684f437548384b444248566b526d6c304e6568714b49487467306f656a",
                                conditionType()), null);
            }
            catch(LinkageError error)
            {
                linked = Linkage.keep(3, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(click);
        }
        catch(Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static Boolean boxFlagged(boolean value)
    {
        // Slots 0, 4 and 5 receive the same encoded name but each links on its own.
        Linkage linked = Linkage.cells.get(4);
        if(linked == null)
        {
            try
            {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                                "6731563141734d46486d3452366c636c506f6662394964476446656645784e4f51374a304a69534f38664f62517a63526c7755784e5636655041593769736a30786c6869445970475057385a714841725039444d3474314765512b6a5845773352513d3d",
                                boxType()), null);
            }
            catch(LinkageError error)
            {
                linked = Linkage.keep(4, null, error);
            }
        }
        try
        {
            return Boolean.valueOf(value);
        }
        catch(Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static Boolean boxPassed(boolean value)
    {
        Linkage linked = Linkage.cells.get(5);
        if(linked == null)
        {
            try
            {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                                "6731563141734d46486d3452366c636c506f6662394964476446656645784e4f51374a304a69534f38664f62517a63526c7755784e5636655041593769736a30786c6869445970475057385a714841725039444d3474314765512b6a5845773352513d3d",
                                boxType()), null);
            }
            catch(LinkageError error)
            {
                linked = Linkage.keep(5, null, error);
            }
        }
        try
        {
            return Boolean.valueOf(value);
        }
        catch(Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    // lazily linked call sites, one cell per site
    private static final class Linkage
    {
        /**
         * One slot per linked site; indices 0 to 5 are the only ones used.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(6);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error)
        {
            // compareAndSet only fills an empty slot, so racing threads all end up with the same
            // stored Linkage.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get()
        {
            if(error != null)
            {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                // Arguments are the lookup, the encoded name and the expected type, in that order.
                Object made = bootstrap.invokeWithArguments(arguments);
                if(!(made instanceof CallSite))
                {
                    throw new ClassCastException();
                }
                // The target type must equal arguments[2] exactly; no adaptation is attempted
                // here.
                if(!((CallSite) made).getTarget().type().equals(arguments[2]))
                {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch(Error error)
            {
                // Errors propagate unchanged, and any other throwable is wrapped in
                // BootstrapMethodError.
                throw error;
            }
            catch(Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                // Requires at least two parameters, the first of type MethodHandles.Lookup; the
                // bootstrap result then passes through an identity handle of the class in
                // arguments[2].
                if(bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch(Error error)
            {
                throw error;
            }
            catch(Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown)
        {
            // A cause that is already a LinkageError is returned as is; otherwise the exception
            // type picks the matching error, with IncompatibleClassChangeError as the default.
            if(thrown.getCause() instanceof LinkageError)
            {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if(thrown instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if(thrown instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // rethrows any throwable without wrapping it
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            // The unchecked cast to T is erased, so checked throwables pass through unwrapped; the
            // return type only lets callers write throw at the call site.
            throw (T) thrown;
        }
    }
}
