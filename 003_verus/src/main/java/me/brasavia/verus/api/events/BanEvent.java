/*
 * Bukkit event that carries the player and the Check behind a ban, with string getters kept for
 * older callers. Both getHandlers and getHandlerList return one static HandlerList, as Bukkit
 * requires. On first use, the type and sub-type getters link a call site through the static
 * bootstrap cjx and cache the outcome in the nested Linkage slots. They then read the value
 * straight from the Check. Cancellation is always reported as unset.
 */
package me.brasavia.verus.api.events;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.api.check.Check;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@Deprecated
public class BanEvent extends Event implements Cancellable
{
    private static final HandlerList handlers = new HandlerList();

    private final Check check;
    private final Player player;
    private boolean cancelled;

    public BanEvent(Player player, Check check)
    {
        this.player = player;
        this.check = check;
    }

    @Deprecated
    public BanEvent(Player player, String checkType, String checkSubType)
    {
        // Wraps the two strings into a Check with a null third argument, so getCheck and the
        // string getters behave the same for both constructors.
        this(player, new Check(checkType, checkSubType, null));
    }

    @Deprecated
    public String getCheckType()
    {
        // A null Check ends in a NullPointerException from the getType call, which typeSite
        // rethrows unchanged through Linkage.pass.
        return typeSite(this.check);
    }

    @Deprecated
    public String getCheckSubType()
    {
        return subTypeSite(this.check);
    }

    // Cancelling is not supported; the flag is ignored.
    public void setCancelled(boolean b)
    {
    }

    public boolean isCancelled()
    {
        // Ignores anything passed to setCancelled, so listeners always see this event as not
        // cancelled.
        return false;
    }

    public HandlerList getHandlers()
    {
        return BanEvent.handlers;
    }

    public Player getPlayer()
    {
        return this.player;
    }

    /**
     * Bukkit finds this static accessor by reflection when it registers listeners, so it must
     * return the same list as getHandlers.
     */
    public static HandlerList getHandlerList()
    {
        return BanEvent.handlers;
    }

    public Check getCheck()
    {
        return this.check;
    }

    /**
     * On first use, passes the lookup, a fixed encoded string and the (Object)String type to cjx
     * through Linkage.site and stores the result in slot 0. If linking throws a LinkageError, that
     * error is stored instead, so the slot is not linked again. The returned value comes from a
     * direct getSubType call, and any Throwable it raises is rethrown unwrapped.
     */
    private static String subTypeSite(Object object){ Linkage linkage = Linkage.cells.get(0); if (linkage == null) { try { linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a65423435686e69396d377466414256394b6f586a6e3332654f734d2f626c6a396e4e54442f536647706c72376950344c75336255663168567747756a7765655850776d37776e6d78586e5352314d543876552b6c6d6e7a4e36555139666c6e7355564546724f79466364393977547a4d4d583064363867416c7a72", stringType()), null); } catch (final LinkageError error) { linkage = Linkage.keep(0, null, error); } } try { return ((Check) object).getSubType(); } catch (final Throwable unexpected) { throw Linkage.pass(unexpected); } }

    /**
     * Resolves cjx as a static handle once and caches it in slot 1. Linkage.failure turns a
     * ReflectiveOperationException into the matching LinkageError, and every later call rethrows
     * that cached error from get().
     */
    private static MethodHandle bootstrapHandle(){ Linkage linkage = Linkage.cells.get(1); if (linkage == null) { try { linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(BanEvent.class, "cjx", bootstrapType()), null); } catch (final ReflectiveOperationException error) { linkage = Linkage.keep(1, null, Linkage.failure(error)); } catch (final LinkageError error) { linkage = Linkage.keep(1, null, error); } } return (MethodHandle)linkage.get(); }

    /**
     * Signature cjx must match: the lookup, the encoded string and the requested type come in, and
     * the call site goes out, all typed as Object.
     */
    private static MethodType bootstrapType(){ return MethodType.methodType(Object.class, Object.class, Object.class, Object.class); }

    private static MethodType stringType(){ return MethodType.methodType(String.class, Object.class); }

    /**
     * Same flow as subTypeSite, but it uses slot 2 and returns getType.
     */
    private static String typeSite(Object object){ Linkage linkage = Linkage.cells.get(2); if (linkage == null) { try { linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a65423435686e69396d377466414256394b6f586a6e3332654f734d2f626c6a396e4e54442f536647706c72376950344c75336255663168567747756941754d6266416b32415859786d507050686b6f734c30456e5366704e2b51627538523037483965412b4770414b357879516670433657684d71596e", stringType()), null); } catch (final LinkageError error) { linkage = Linkage.keep(2, null, error); } } try { return ((Check) object).getType(); } catch (final Throwable unexpected) { throw Linkage.pass(unexpected); } }

    // Caches each linked call site (or the linkage error) once per slot.
    private static final class Linkage {
        /**
         * Holds a CallSite for slots 0 and 2 and a MethodHandle for slot 1; it is null whenever
         * error is set.
         */
        final Object value;

        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first entry stored, so threads racing to link a slot all get
         * back the same Linkage, whichever thread's result won.
         */
        static Linkage keep(final int i, final Object o, final LinkageError ex) { cells.compareAndSet(i, null, new Linkage(o, ex));
            return cells.get(i); }

        /**
         * Throws the cached error on every call, so a failed link fails the same way each time and
         * is not retried.
         */
        Object get() { if (this.error != null) {
                throw this.error;
            }
            return this.value; }

        /**
         * Invokes the bootstrap and requires a CallSite whose target type equals array[2], the
         * type the caller asked for. Errors pass through unchanged, and any other throwable is
         * wrapped in a BootstrapMethodError.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) { try { final Object invokeWithArguments = methodHandle.invokeWithArguments(array); if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                } if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                } return invokeWithArguments; }
            catch (final Error ex) {
                throw ex; }
            catch (final Throwable unexpected) { final Throwable t = unexpected;
                throw new BootstrapMethodError(t); } }

        /**
         * Accepts only a bootstrap with at least two parameters and a Lookup first. Its result
         * then goes through an identity handle for the class in array[2], which casts it to that
         * class.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) { try { if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } return MethodHandles.identity((Class)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (final Error ex) {
                throw ex; }
            catch (final Throwable unexpected) { final Throwable t = unexpected;
                throw new BootstrapMethodError(t); } }

        /**
         * Maps a reflective failure to a LinkageError of the same kind. A cause that already is a
         * LinkageError is returned as is; otherwise a more specific error replaces the
         * IncompatibleClassChangeError default, so a NoSuchMethodException becomes a
         * NoSuchMethodError with the original cause attached.
         */
        static LinkageError failure(final ReflectiveOperationException ex) { if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error; }

        /**
         * The cast to X is erased, so any Throwable, checked or not, is thrown as is without a
         * throws clause. The RuntimeException return type only lets callers write throw pass(t).
         */
        static <X extends Throwable> RuntimeException pass(final Throwable t) throws X { throw (X) t; }

        /**
         * Slot 0 holds the sub-type site, slot 1 the cjx handle and slot 2 the type site.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(3);
    }

    /**
     * Same erased-cast rethrow as Linkage.pass, used by the resolution helpers below.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T { throw (T) e; }

    /**
     * Kind 476 selects findStatic and 16281 selects findVirtual; any other value selects
     * findSpecial with object5 as the special caller. Failures propagate unwrapped through
     * rethrow.
     */
    public static Object lookupMethodHandle(Object kind,Object object,Object object2,Object object3,Object object4,Object object5){ try { return (((Integer)kind).intValue() == 476 ? ((MethodHandles.Lookup)object).findStatic((Class)object2,(String)object3,(MethodType)object4) :
                ((Integer)kind).intValue() == 16281 ? ((MethodHandles.Lookup)object).findVirtual((Class)object2,(String)object3,(MethodType)object4) :
                        ((MethodHandles.Lookup)object).findSpecial((Class)object2,(String)object3,(MethodType)object4,(Class)object5)); }
            catch (Throwable e){ throw rethrow(e); }} 
    // Bootstrap: hex-decodes, Base64-decodes and XORs the site argument, then links the described method.
    public static Object cjx(Object object,Object object2,Object object3) { StringBuilder sb = new StringBuilder(); for (int i = 0; i < ((String)object2).length(); i += 2) { sb.append((char)Integer.parseInt(((String)object2).substring(i, Math.min(i + 2, ((String)object2).length())), 16)); } byte[] byteArray = Base64.getDecoder().decode(sb.toString()); byte[] bytes = new byte[byteArray.length]; byte[] bytes2 = new byte[16]; bytes2[0] =8; bytes2[10] =48; bytes2[14] =114; bytes2[1] =-123; bytes2[12] =-38; bytes2[15] =-4; bytes2[11] =100; bytes2[13] =-36; bytes2[2] =86; bytes2[5] =-108; bytes2[8] =-98; bytes2[3] =-118; bytes2[6] =-105; bytes2[4] =124; bytes2[9] =22; for (int j = 0; j < byteArray.length; j++) { byte b = (byte) bytes2[(j % bytes2.length)]; bytes[j] = (byte) (byteArray[j] ^ b); } String[] strings = new String(bytes).split("urRyLQcw", 4); Object[] param = new Object[6]; System.arraycopy(strings, 0, param, 0, 4); param[4] = object; param[5] = object3; return toConstantCallSite(resolveMethodHandle(param)); }
    /**
     * A ConstantCallSite keeps this target for good once it is linked.
     */
    public static Object toConstantCallSite(Object mh){ return new ConstantCallSite(( MethodHandle ) mh); }
    public static Object resolveMethodHandle(Object[] o) {
            try {
                // The fields from cjx are o[0] owner class name, o[1] method name, o[2] descriptor
                // text, o[3] kind number as text, o[4] the lookup and o[5] the requested type. The
                // descriptor is parsed with the class loader of the class named by the lookup's
                // string form, and asType adapts the found handle to o[5], the type that
                // Linkage.site then checks.
                return ((MethodHandle) lookupMethodHandle(Integer.parseInt((String) o[3]), o[4], Class.forName((String) o[0]), o[1], MethodType.fromMethodDescriptorString((String) o[2], Class.forName(o[4].toString()).getClassLoader()), Class.forName(o[4].toString()))).asType((MethodType) o[5]);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }}
