/*
 * Runs a loop once per server tick that records wall-clock time and, at intervals, sends a
 * transaction to every tracked player. It can also hook a second trigger into the NMS layer's
 * end-of-tick tasks. schedule starts a Bukkit repeating timer. Its run keeps the previous and
 * current millisecond timestamps and calls sendTransactions either on every run or after 250 ms
 * have passed. When async transactions are configured, schedule also registers a task through
 * NMSManager that later adds sendTransactions as an end task. Each external call goes through a
 * private static wrapper that first links a call site into its own slot of CallSiteCell.cells,
 * then makes the call and rethrows any failure unchecked; a shared AtomicBoolean stops both
 * sending and end-task registration once set.
 */
package me.brasavia.verus.task;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Callers normally reach the object returned by getInstance. run writes the timestamp fields on
 * the thread Bukkit runs the timer on. runTaskTimer runs tasks on the main server thread, so run
 * never overlaps itself.
 */
public class ServerTickTask implements Runnable {
    /**
     * A compile-time constant, so the value is inlined into any class that reads it.
     */
    public static final boolean ALWAYS_TRUE = true;
    public static ServerTickTask instance;
    /**
     * Set by cancel and read by sendTransactions and registerEndTask to stop work. getCancel hands
     * out this same object, so other code can read or set it directly.
     */
    private final AtomicBoolean cancel = new AtomicBoolean();
    /**
     * Holds the System.currentTimeMillis value taken at the latest run, not a count of ticks. It
     * is 0 until run first executes.
     */
    private long tick;
    /**
     * Holds the Runnable returned by NMSManager.addEndTask, so cancel can pass that same object to
     * removeEndTask. It stays null unless async transactions were enabled and registration went
     * through.
     */
    private Runnable endTask;
    public static final boolean CONSTANT_TRUE = true;
    /**
     * Holds the timestamp of the run before the latest one. Together with tick it gives the
     * spacing of the last two runs, which isLagging tests.
     */
    private long lastTick;
    /**
     * Holds the timestamp of the run that last started a flush. Starting at 0 means the first run
     * always flushes, because the gap is the whole current epoch time.
     */
    private long lastTransaction;
    public static final boolean TRUE_FLAG = true;
    /**
     * Holds the handle returned by runTaskTimer, or null until schedule runs. cancel stops the
     * timer through it.
     */
    private BukkitTask bukkitTask;

    /**
     * Returns the epoch milliseconds of the latest run, or 0 before the first one.
     */
    public long getTick() {
        return this.tick;
    }

    /**
     * Only flushes started from run update this value; sends triggered by the NMS end task leave
     * it unchanged.
     */
    public long getLastTransaction() {
        return this.lastTransaction;
    }

    public void schedule() {
        // Delay 1 and period 1 are counted in server ticks, so run fires on every tick starting
        // with the next one. The scheduler comes from Bukkit and the owning plugin from
        // VerusLauncher.
        this.bukkitTask = me.brasavia.verus.task.ServerTickTask.runTimer(me.brasavia.verus.task.ServerTickTask.scheduler(), me.brasavia.verus.task.ServerTickTask.launcher(), this, 1L, 1L);
        // The async path is decided once, here, from the configuration at this moment. Changing
        // the setting later neither adds nor removes the end-task registration.
        if (me.brasavia.verus.task.ServerTickTask.isAsyncEnabled(me.brasavia.verus.task.ServerTickTask.configurationOf(me.brasavia.verus.task.ServerTickTask.getStorage()))) {
            // The manager is fetched once and captured by the lambda. This way the registration
            // and the later addEndTask go to the same NMSManager instance.
            final NMSManager<?> nms = me.brasavia.verus.task.ServerTickTask.nmsManager();
            // The NMS layer decides when this lambda runs. When it does, endTick calls
            // registerEndTask, which adds sendTransactions as an end task unless cancel has
            // already set the flag.
            me.brasavia.verus.task.ServerTickTask.registerTask(nms, () -> me.brasavia.verus.task.ServerTickTask.endTick(this, nms));
        }
    }

    @Override
    public void run() {
        // lastTick must be copied before tick is overwritten. Otherwise both would hold the new
        // time, and the spacing test in isLagging would always read zero.
        this.lastTick = this.tick;
        // The value is epoch milliseconds, so the 250 and 750 thresholds in this class are
        // milliseconds too.
        this.tick = me.brasavia.verus.task.ServerTickTask.currentTick();
        // Flushes on every run when the every-tick setting is on; otherwise only once at least 250
        // ms have passed since the last flush. Example: with lastTransaction 1000 and tick 1240
        // the gap is 240, so nothing is sent; a next run at 1290 gives 290 and flushes. The
        // configuration is fetched anew on each run.
        if (me.brasavia.verus.task.ServerTickTask.isTransactionEnabled(me.brasavia.verus.task.ServerTickTask.currentConfiguration(me.brasavia.verus.task.ServerTickTask.storageEngine())) || this.tick - this.lastTransaction >= 250L) {
            // Stamped before sending, so the 250 ms window counts from the start of this flush
            // even if sending throws partway through.
            this.lastTransaction = this.tick;
            me.brasavia.verus.task.ServerTickTask.flushTransactions(this);
        }
    }

    /**
     * Returns the time of the run before the latest one. It is 0 until run has executed at least
     * twice.
     */
    public long getLastTick() {
        return this.lastTick;
    }

    public void sendTransactions() {
        // Returns at once after cancel. This covers both callers: the flush from run and the end
        // task added through NMSManager.
        if (me.brasavia.verus.task.ServerTickTask.isCancelled(this.cancel)) return;
        // The manager is looked up on each call, unlike the instance captured once in schedule.
        NMSManager<?> nms = me.brasavia.verus.task.ServerTickTask.currentNmsManager();
        // Walks the list that DataManager.getPlayers returns, through that list's own iterator. An
        // empty list sends nothing.
        Iterator<PlayerData> iterator = me.brasavia.verus.task.ServerTickTask.iterator(me.brasavia.verus.task.ServerTickTask.playersOf(me.brasavia.verus.task.ServerTickTask.dataManager()));
        while (me.brasavia.verus.task.ServerTickTask.hasNext(iterator)) {
            // Each element is cast to PlayerData, so any other kind of object in the list throws
            // ClassCastException and stops the remaining sends.
            PlayerData data = (PlayerData) me.brasavia.verus.task.ServerTickTask.next(iterator);
            // Sends one transaction per player. The short id is read from that player's PlayerData
            // at this moment; how the id advances is up to PlayerData and NMSManager.
            me.brasavia.verus.task.ServerTickTask.sendTransaction(nms, me.brasavia.verus.task.ServerTickTask.playerOf(data), me.brasavia.verus.task.ServerTickTask.transactionId(data));
        }
    }

    public boolean isLagging(long ms) {
        // Reports lag when the given time is more than 750 ms past the latest run, or when the
        // last two runs were more than 750 ms apart. Example: tick 10000, lastTick 9950 and ms
        // 10800 give 800 > 750, so lagging; with ms 10500 the gaps are 500 and 50, so not lagging.
        // Until run has executed twice, one of the two tests holds for any current ms.
        return ms - this.tick > 750L || this.tick - this.lastTick > 750L;
    }

    public static ServerTickTask getInstance() {
        // Creates the instance on the first call and returns that same object afterwards.
        // Scheduling is not started here; callers must call schedule themselves.
        return instance == null ? (instance = new ServerTickTask()) : instance;
    }

    private void registerEndTask(NMSManager nms) {
        // Skips registration once the flag is set. A callback that arrives after cancel therefore
        // adds no new end task.
        if (me.brasavia.verus.task.ServerTickTask.wasCancelled(this.cancel)) return;
        // The Runnable that addEndTask returns is kept, not the method reference. A fresh
        // this::sendTransactions would be a different object, and cancel hands removeEndTask
        // exactly this stored one.
        this.endTask = me.brasavia.verus.task.ServerTickTask.addEndTask(nms, this::sendTransactions);
    }

    public AtomicBoolean getCancel() {
        // Returns the live flag, not a copy. Setting it true from outside stops sendTransactions
        // and registerEndTask but leaves the Bukkit timer running.
        return this.cancel;
    }

    public BukkitTask getBukkitTask() {
        // Null before schedule has run.
        return this.bukkitTask;
    }

    public void cancel() {
        // The flag is set first, so any send or registration that starts from this point returns
        // early while the timer and end task are being removed.
        me.brasavia.verus.task.ServerTickTask.setCancelled(this.cancel, true);
        // Null when schedule was never called.
        if (this.bukkitTask != null) {
            me.brasavia.verus.task.ServerTickTask.cancelTask(this.bukkitTask);
        }

        // Null unless the async path registered an end task.
        if (this.endTask != null) {
            // Uses a fresh NMSManager.getInstance lookup rather than the instance captured in
            // schedule.
            me.brasavia.verus.task.ServerTickTask.removeEndTask(me.brasavia.verus.task.ServerTickTask.activeNmsManager(), this.endTask);
        }

    }

    public Runnable getEndTask() {
        // Null unless registerEndTask has run with the flag still clear.
        return this.endTask;
    }

    private static BukkitTask runTimer(Object owner, Plugin plugin, Runnable task, long delay, long period) {
        // Slot 0 belongs to this wrapper alone, and linking happens only while that slot is still
        // empty.
        CallSiteCell linked = CallSiteCell.cells.get(0);
        if (linked == null) {
            try {
                // site runs the bootstrap from decoderHandle with this class's lookup, the encoded
                // text and descriptor1. It then checks that the produced call site has exactly
                // that type.
                linked = CallSiteCell.keep(0, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "31694630327455703632746c734858446f624168494d772f646f615a487656725a363076343647774953444d5033614768473770643262784564477772536f51324342346f4e34783558492f396a4c48714f304f4a5a456666496251632b4a315a363879784f326f4b4448654f6e3362357a44315a3257715950796f7554496c6c6a39796d74427a306e5669716a72537272312f44764e36583576464f36396965613877326262334e7966524e6e6542327a6e794c3036784d4e75727242416c796a676f7834553139326f356a6a71423865423266413d3d", me.brasavia.verus.task.ServerTickTask.descriptor1()), null);
            } catch (LinkageError error) {
                // A failed link is stored in the slot instead of being thrown. Later calls skip
                // linking, and the call below still runs.
                linked = CallSiteCell.keep(0, null, error);
            }
        }
        try {
            // Does the actual scheduling. owner is the BukkitScheduler and plugin is
            // VerusLauncher; owner is typed as Object to match the receiver slot of descriptor1.
            return ((BukkitScheduler) owner).runTaskTimer(plugin, task, delay, period);
        }
        catch (Throwable throwable) {
            // pass rethrows the original throwable unchanged, checked or not, and never returns.
            // The throw keyword only tells the compiler this branch ends.
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodHandle decoderHandle() {
        // Slot 1 caches a handle to the static dqv with descriptor0. Every other wrapper passes
        // this handle to site as its bootstrap.
        CallSiteCell linked = CallSiteCell.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(ServerTickTask.class, "dqv", me.brasavia.verus.task.ServerTickTask.descriptor0()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into the matching LinkageError, for
                // example NoSuchMethodException into NoSuchMethodError, so it can be stored like
                // any other link failure.
                linked = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(1, null, error);
            }
        }
        // Unlike the other wrappers, this one reads its slot through get, which rethrows a stored
        // error. The calling wrapper's catch then records that error in its own slot.
        return (MethodHandle) linked.get();
    }

    private static MethodType descriptor0() {
        // Matches dqv's declared signature exactly, three Object parameters and an Object result,
        // as findStatic requires.
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class});
    }

    public static Object resolveBootstrapHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Reads fixed positions of args: a numeric kind, the lookup, an owner class name, a
            // member name, a method descriptor string, a class whose loader resolves that
            // descriptor, and a class for findSpecial. lookupMethodHandle uses the kind to choose
            // the lookup. Class.forName runs the static initialisers of named classes not yet
            // initialised, and Integer.parseInt throws NumberFormatException on a bad kind field.
            MethodHandle target = (MethodHandle) lookupMethodHandle(Integer.parseInt((String) args[0xd73 ^ 0xd70]), args[0x65db ^ (int) -8536840549884205601L], Class.forName((String) args[0xe1b ^ (int) -8278679553304424933L]), args[0x7a31 ^ 0x7a30], MethodType.fromMethodDescriptorString((String) args[0x72e5 ^ (int) 7846844914091455207L], Class.forName(args[(int) -6684908200115817125L ^ 0x355f].toString()).getClassLoader()), Class.forName(args[(int) -2635924027733934461L ^ 0x7e87].toString()));
            // asType adapts the found handle to the call-site type. For example, a virtual handle
            // whose receiver is its own class becomes one taking Object, matching the descriptors
            // here that type receivers as Object. Types that cannot be converted throw
            // WrongMethodTypeException.
            return target.asType((MethodType) args[0x6606 ^ (int) 497329879704954371L]);
        }
        catch (Throwable e) {
            // Rethrows the exception unchanged. Java's precise rethrow lets this compile against
            // the checked throws clause, because e can only be what the try body throws.
            throw e;
        }
    }

    private static MethodType descriptor1() {
        // The expected type for slot 0: the scheduler as an Object receiver, then the plugin, the
        // task and two primitive longs for delay and period, returning BukkitTask.
        return MethodType.methodType(BukkitTask.class, new Class<?>[]{Object.class, Plugin.class, Runnable.class, Long.TYPE, Long.TYPE});
    }

    private static BukkitScheduler scheduler() {
        CallSiteCell linked = CallSiteCell.cells.get(2);
        if (linked == null) {
            try {
                // Links slot 2 against descriptor2, a call with no arguments that returns
                // BukkitScheduler.
                linked = CallSiteCell.keep(2, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "31694630327455703632746c7348587974374d764c633167495a33414e72564b62614d2b784a47374c4348644a6e2b5278572b79615875756276716a3847304931694630323955703632746c734854446f624168494d772f646f6159487656725a363076343647774953444d503361476a472b79615875756276716a34585a77", me.brasavia.verus.task.ServerTickTask.descriptor2()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(2, null, error);
            }
        }
        try {
            // Bukkit's static scheduler accessor. schedule passes its result to runTimer as the
            // owner.
            return org.bukkit.Bukkit.getScheduler();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor2() {
        // No parameters, since a static accessor needs no receiver slot.
        return MethodType.methodType(BukkitScheduler.class, new Class<?>[0]);
    }

    private static VerusLauncher launcher() {
        CallSiteCell linked = CallSiteCell.cells.get(3);
        if (linked == null) {
            try {
                // Slot 3 holds the link for the plugin accessor.
                linked = CallSiteCell.keep(3, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374c516c4d6463776535484663745a6c6672456f2f4b4f744b6966524e6d484868545833616a6d4f4f74656e7242516f7a4452366d6f52753658646d38524852367645494b647838663548425065357a5a7652716e3636354d5372614f3361476d41726c636e6d3346394733746963733343456f7834553139326f356a6a714a384f773d", me.brasavia.verus.task.ServerTickTask.descriptor3()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(3, null, error);
            }
        }
        try {
            // This plugin instance is the Plugin argument of runTaskTimer, so the timer is
            // registered under it.
            return VerusLauncher.getPlugin();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor3() {
        // A static call with no arguments returning VerusLauncher.
        return MethodType.methodType(VerusLauncher.class, new Class<?>[0]);
    }

    private static boolean isAsyncEnabled(Object config) {
        CallSiteCell linked = CallSiteCell.cells.get(4);
        if (linked == null) {
            try {
                // Slot 4 is linked with descriptor4, the shape shared by the other boolean checks.
                linked = CallSiteCell.keep(4, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505966444d2f4a686136463130363232496933656655575278536e7a51324f7150646d6c7254596c7a5470386d6f52753658646d385248527136734a4b387332523462574d764e686237417933367972643362514a486e422f54326f4b56623361646d31736e454f324749677a49566b", me.brasavia.verus.task.ServerTickTask.descriptor4()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(4, null, error);
            }
        }
        try {
            // Reads the async-transactions setting. Only schedule consults it, and only once per
            // call.
            return ((VerusConfiguration) config).isAsyncTransactions();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor4() {
        // Shared by every wrapper shaped boolean(Object): isAsyncEnabled, isTransactionEnabled,
        // isCancelled, hasNext and wasCancelled.
        return MethodType.methodType(Boolean.TYPE, new Class<?>[]{Object.class});
    }

    private static VerusConfiguration configurationOf(Object storage) {
        CallSiteCell linked = CallSiteCell.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(5, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505966444d2f4a6861364631343761334e6958654e6c6161304458755a542f324d73656f3751346c336a5a6e6f74497539584e50717a5857713739336474416b6563483950616770514b6b2b6e3636394d69585849486e45686e50325a5836784b4a2b7872437332324452323239517a376d5a6c6f33546d70366f784e2f6f38665a4c654f2f56796262417933367a6a643362514a486e422f5432784d7a543259773d3d", me.brasavia.verus.task.ServerTickTask.descriptor5()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(5, null, error);
            }
        }
        try {
            // Fetches the configuration from StorageEngine on each call; this class never caches
            // it.
            return ((StorageEngine) storage).getVerusConfig();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor5() {
        // Used by configurationOf and currentConfiguration, which make the same call from
        // different slots.
        return MethodType.methodType(VerusConfiguration.class, new Class<?>[]{Object.class});
    }

    private static StorageEngine getStorage() {
        CallSiteCell linked = CallSiteCell.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(6, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505966444d2f4a6861364631343761334e6958654e6c6161304458755a542f324d73656f3751346c336a5a6e76646b7639474669707a3644384c457a4c6f775a63747965454f316c4936672b78714f324e79364a596a79433069373163794f334c392b7775534d686c67426e6d3855393532564a716a7a5a724c312f643473365a4a3643467545355076413d", me.brasavia.verus.task.ServerTickTask.descriptor6()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(6, null, error);
            }
        }
        try {
            // The storage singleton from which both configuration wrappers read their settings.
            return StorageEngine.getInstance();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor6() {
        // Shared by getStorage and storageEngine, each with its own slot.
        return MethodType.methodType(StorageEngine.class, new Class<?>[0]);
    }

    private static NMSManager nmsManager() {
        CallSiteCell linked = CallSiteCell.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(7, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a66594d664268654f6f562f5a47564a5372594e48614768473770643262784564476c7654414e3179426e6c646b2f35544d2b72537a613935496c624a4166667047594d4f563262616f6f32764c70617a4c63495761486d442f766258796c4c352b4d6c52634a324431796b394975757a4d2b72537a613935496c6659746e", me.brasavia.verus.task.ServerTickTask.descriptor7()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(7, null, error);
            }
        }
        try {
            // Used only by schedule; the manager it returns is captured for the end-task lambda.
            return NMSManager.getInstance();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor7() {
        // Shared by nmsManager, currentNmsManager and activeNmsManager, which all call
        // NMSManager.getInstance.
        return MethodType.methodType(NMSManager.class, new Class<?>[0]);
    }

    private static void registerTask(Object nms, Runnable task) {
        CallSiteCell linked = CallSiteCell.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(8, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a66594d664268654f6f562f5a47564a5372594e486147684737706432627845644779747a6377375478656c6434793147682b6f54725538656f744d394e6d575a5766454f706865715630334b4f32493276724a6e3261316a37735a5466744459507773544d756a426c797859526b736a673d", me.brasavia.verus.task.ServerTickTask.descriptor8()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(8, null, error);
            }
        }
        // Hands the runnable to NMSManager. schedule passes the lambda that leads to endTick.
        try {
            ((NMSManager) nms).registerTask(task);
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor8() {
        // Receiver as Object plus one Runnable, with a void result. Used by registerTask and
        // removeEndTask.
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class, Runnable.class});
    }

    private static void endTick(Object tickTask, NMSManager nms) {
        CallSiteCell linked = CallSiteCell.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(9, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505944574c2b73755836457078716571454333614f4565567844657a4d6d577a4d5957497554496e7a44706c6c384931396d4d2f396a4c48714f304f4a5a4566667047594d4f563262616f6f32764c70617a4c63495761486d442f766258796c4c352b4d6c52634a324431796b39497575796c6139326e5a74624a78447468684b73614162673d3d", me.brasavia.verus.task.ServerTickTask.descriptor9()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(9, null, error);
            }
        }
        // Bridges the lambda from schedule to the private registerEndTask. The cast requires
        // tickTask to be a ServerTickTask.
        try {
            ((ServerTickTask) tickTask).registerEndTask(nms);
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor9() {
        // The tick task as Object, then the NMSManager, with a void result.
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class, NMSManager.class});
    }

    private static long currentTick() {
        CallSiteCell linked = CallSiteCell.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(10, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "307a4a6c6c5a6b773457357236676a4a736177684b597068656f50646163706862374570777165324d424451506e6135336a447361582f3361646d31736e454f32487336766f52753658646d385248522b2b7077", me.brasavia.verus.task.ServerTickTask.descriptor10()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(10, null, error);
            }
        }
        try {
            // Wall-clock milliseconds, so tick, lastTick and lastTransaction all hold epoch
            // milliseconds.
            return System.currentTimeMillis();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor10() {
        // A static call with no arguments returning a primitive long.
        return MethodType.methodType(Long.TYPE, new Class<?>[0]);
    }

    private static boolean isTransactionEnabled(Object config) {
        CallSiteCell linked = CallSiteCell.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(11, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505966444d2f4a686136463130363232496933656655575278536e7a51324f7150646d6c7254596c7a5470386d6f52753658646d385248527136734a4b387332523462574d764e686237417933367972643362514a486e422f54326f4b56623361646d31736e454f324749677a49566b", me.brasavia.verus.task.ServerTickTask.descriptor4()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(11, null, error);
            }
        }
        try {
            // When true, run flushes on every call instead of waiting out the 250 ms gap.
            return ((VerusConfiguration) config).isTransactionEveryTick();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static VerusConfiguration currentConfiguration(Object storage) {
        CallSiteCell linked = CallSiteCell.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(12, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505966444d2f4a6861364631343761334e6958654e6c6161304458755a542f324d73656f3751346c336a5a6e6f74497539584e50717a5857713739336474416b6563483950616770514b6b2b6e3636394d69585849486e45686e50325a5836784b4a2b7872437332324452323239517a376d5a6c6f33546d70366f784e2f6f38665a4c654f2f56796262417933367a6a643362514a486e422f5432784d7a543259773d3d", me.brasavia.verus.task.ServerTickTask.descriptor5()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(12, null, error);
            }
        }
        try {
            // Same call as configurationOf, used by run on every tick.
            return ((StorageEngine) storage).getVerusConfig();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static StorageEngine storageEngine() {
        CallSiteCell linked = CallSiteCell.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(13, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505966444d2f4a6861364631343761334e6958654e6c6161304458755a542f324d73656f3751346c336a5a6e76646b7639474669707a3644384c457a4c6f775a63747965454f316c4936672b78714f324e79364a596a79433069373163794f334c392b7775534d686c67426e6d3855393532564a716a7a5a724c312f643473365a4a3643467545355076413d", me.brasavia.verus.task.ServerTickTask.descriptor6()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(13, null, error);
            }
        }
        try {
            // Same call as getStorage, used by run on every tick.
            return StorageEngine.getInstance();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static void flushTransactions(Object tickTask) {
        CallSiteCell linked = CallSiteCell.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(14, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505944574c2b73755836457078716571454333614f4565567844657a4d6d577a4d59574975546368317a6448687459793832467673444c66724b74336474416b65634839506167705776647032625779635137595969444d6857513d", me.brasavia.verus.task.ServerTickTask.descriptor11()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(14, null, error);
            }
        }
        // Runs sendTransactions on the task passed in; run passes this.
        try {
            ((ServerTickTask) tickTask).sendTransactions();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor11() {
        // Receiver as Object with a void result. Shared by flushTransactions and cancelTask.
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class});
    }

    private static boolean isCancelled(Object flag) {
        CallSiteCell linked = CallSiteCell.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(15, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "307a4a6c6c5a6b7039476c67366a6a66724c73784e7373326659435a50665276596130346e6f4f734b796e514d4647623244446c59574c3361646d31736e454f32445232674952753658646d3852485236764565643473365a4a364346754578502f787069413d3d", me.brasavia.verus.task.ServerTickTask.descriptor4()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(15, null, error);
            }
        }
        try {
            // A plain read of the flag. Nothing in this class clears it, so once set it stays set
            // unless code holding getCancel's result changes it.
            return ((AtomicBoolean) flag).get();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static NMSManager currentNmsManager() {
        CallSiteCell linked = CallSiteCell.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(16, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a66594d664268654f6f562f5a47564a5372594e48614768473770643262784564476c7654414e3179426e6c646b2f35544d2b72537a613935496c624a4166667047594d4f563262616f6f32764c70617a4c63495761486d442f766258796c4c352b4d6c52634a324431796b394975757a4d2b72537a613935496c6659746e", me.brasavia.verus.task.ServerTickTask.descriptor7()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(16, null, error);
            }
        }
        try {
            // Looked up each time sendTransactions runs.
            return NMSManager.getInstance();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static Iterator iterator(Object players) {
        CallSiteCell linked = CallSiteCell.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(17, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "307a4a6c6c5a6b7039476c673668665a736178336474416b6563483950656c3061625936784b3271643362514a486e422f54326f4b5543754f73616a397a45773044383876634d35386d463471796d4c38656f744d394e6d575a5747623767794e413d3d", me.brasavia.verus.task.ServerTickTask.descriptor12()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(17, null, error);
            }
        }
        try {
            // The cast to List matches what playersOf returns, and the iterator walks that list
            // directly.
            return ((List) players).iterator();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor12() {
        // The list as Object, returning an Iterator.
        return MethodType.methodType(Iterator.class, new Class<?>[]{Object.class});
    }

    private static List playersOf(Object manager) {
        CallSiteCell linked = CallSiteCell.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(18, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a44574b4f457559615531306157394e6d72394d6d65562b6a3375595775684b59507773544d756a426c796b39496f30477874765437436a7245334d497068656f5064616370684a4f305832714f754a57764d4a3371596d42447063336a2f61494b7272793578387a49697834397575413d3d", me.brasavia.verus.task.ServerTickTask.descriptor13()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(18, null, error);
            }
        }
        try {
            // Returns the players list that sendTransactions iterates.
            return ((DataManager) manager).getPlayers();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor13() {
        // The manager as Object, returning a List.
        return MethodType.methodType(List.class, new Class<?>[]{Object.class});
    }

    private static DataManager dataManager() {
        CallSiteCell linked = CallSiteCell.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(19, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a44574b4f457559615531306157394e6d72394d6d65562b6a3375595775684b59507773544d756a426c796b39496f7957352f734472656f6231336474416b6563483950616770514b6b2b6e3636394d69585849486e45686e50325a5836784b4a2b6d7554416c6c6a35796d7459373558496a674472456f35556c4b746730646f614d62374a70653635752b715068646e413d", me.brasavia.verus.task.ServerTickTask.descriptor14()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(19, null, error);
            }
        }
        try {
            // The data singleton whose players list receives transactions.
            return DataManager.getInstance();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor14() {
        // A static call with no arguments returning DataManager.
        return MethodType.methodType(DataManager.class, new Class<?>[0]);
    }

    private static boolean hasNext(Object iterator) {
        CallSiteCell linked = CallSiteCell.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(20, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "307a4a6c6c5a6b7039476c6736684c4570366f6c4d4e5968494d62654b2b6f315271557a3062475749547a4e5943476477446131536d3373637572783669307a30325a5a6c595a7675444930", me.brasavia.verus.task.ServerTickTask.descriptor4()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(20, null, error);
            }
        }
        try {
            // Drives the loop in sendTransactions. On an empty list it returns false before any
            // send.
            return ((Iterator) iterator).hasNext();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static Object next(Object iterator) {
        CallSiteCell linked = CallSiteCell.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(21, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "307a4a6c6c5a6b7039476c6736684c4570366f6c4d4e5968494d62654b2b6f315271553131627173643362514a486e422f54326f4b5543754f73616a3979676c317a51387539553235574e342f3269437136387563664d79497365506272673d", me.brasavia.verus.task.ServerTickTask.descriptor15()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(21, null, error);
            }
        }
        try {
            // Returned as Object to fit descriptor15; sendTransactions casts it back to
            // PlayerData. The hasNext check before each call keeps it from running past the end.
            return ((Iterator) iterator).next();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor15() {
        // The iterator as Object, returning Object.
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class});
    }

    private static void sendTransaction(Object nms, Player player, short transactionId) {
        CallSiteCell linked = CallSiteCell.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(22, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a66594d664268654f6f562f5a47564a5372594e48614768473770643262784564477876536f67375346796d7351393433526c717a5744384c457a4c6f775a63747a374d2f4a6e4936597532366d784d47766350576564777957765547436c4974577734786474373241686e6341327455707439576949384f413d", me.brasavia.verus.task.ServerTickTask.descriptor16()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(22, null, error);
            }
        }
        // Sends one transaction to one player, passing the short id through unchanged.
        try {
            ((NMSManager) nms).sendTransaction(player, transactionId);
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor16() {
        // Receiver as Object, then Player and a primitive short, with a void result.
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class, Player.class, Short.TYPE});
    }

    private static Player playerOf(Object data) {
        CallSiteCell linked = CallSiteCell.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(23, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a44574b4f4575584b6736796165714143584e4d694447336976714e55616c504e57326943676c77445a687834553139326f356a6a7159363551724e743538635948634e2b6c3049364531784b75735057767050334b4e306936374d7a36744c4e72336b695631696d73687a413d3d", me.brasavia.verus.task.ServerTickTask.descriptor17()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(23, null, error);
            }
        }
        try {
            // The Player for one tracked entry, passed straight to sendTransaction.
            return ((PlayerData) data).getPlayer();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor17() {
        // The data entry as Object, returning Player.
        return MethodType.methodType(Player.class, new Class<?>[]{Object.class});
    }

    private static short transactionId(Object data) {
        CallSiteCell linked = CallSiteCell.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(24, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a44574b4f4575584b6736796165714143584e4d694447336976714e55616c4d743668716945703344316e6f4d5539376e4e7470792f5a7262594e49497068656f5064616370684a4f3049672f43784d79364d47584c46684753794f413d3d", me.brasavia.verus.task.ServerTickTask.descriptor18()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(24, null, error);
            }
        }
        try {
            // Read fresh for each player on each send.
            return ((PlayerData) data).getTransactionId();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor18() {
        // The data entry as Object, returning a primitive short.
        return MethodType.methodType(Short.TYPE, new Class<?>[]{Object.class});
    }

    private static boolean wasCancelled(Object flag) {
        CallSiteCell linked = CallSiteCell.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(25, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "307a4a6c6c5a6b7039476c67366a6a66724c73784e7373326659435a50665276596130346e6f4f734b796e514d4647623244446c59574c3361646d31736e454f32445232674952753658646d3852485236764565643473365a4a364346754578502f787069413d3d", me.brasavia.verus.task.ServerTickTask.descriptor4()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(25, null, error);
            }
        }
        try {
            // The same read as isCancelled but in its own slot 25, used only by registerEndTask.
            return ((AtomicBoolean) flag).get();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static Runnable addEndTask(Object nms, Runnable task) {
        CallSiteCell linked = CallSiteCell.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(26, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a66594d664268654f6f562f5a47564a5372594e4861476847377064326278456447787579776833535a2f6b66497935444d2b72537a613935496c62505535636f4c57632b786859714e30347265324b695862503362506e6844715958716c644e796a74694e7236795a396d74592b3747553339326e5a74624a7844746869494d79465a413d3d", me.brasavia.verus.task.ServerTickTask.descriptor19()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(26, null, error);
            }
        }
        try {
            // NMSManager returns a Runnable, which registerEndTask keeps as endTask for later
            // removal.
            return ((NMSManager) nms).addEndTask(task);
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor19() {
        // Receiver as Object plus a Runnable, returning Runnable.
        return MethodType.methodType(Runnable.class, new Class<?>[]{Object.class, Runnable.class});
    }

    private static void setCancelled(Object flag, boolean value) {
        CallSiteCell linked = CallSiteCell.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(27, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "307a4a6c6c5a6b7039476c67366a6a66724c73784e7373326659435a50665276596130346e6f4f734b796e514d4647623244446c59574c3361646d31736e454f32434232674952753658646d38524852366f4a74456f7068656f5064616370685066646a67766f3d", me.brasavia.verus.task.ServerTickTask.descriptor20()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(27, null, error);
            }
        }
        // Only cancel calls this, and always with true.
        try {
            ((AtomicBoolean) flag).set(value);
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType descriptor20() {
        // Receiver as Object and a primitive boolean, with a void result.
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class, Boolean.TYPE});
    }

    private static void cancelTask(Object task) {
        CallSiteCell linked = CallSiteCell.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(28, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "31694630327455703632746c734858446f624168494d772f646f615a487656725a363076354b4f724c33654c4f6d536567686268593232714f4e5775363359747a6a6b6d76745a307156592f396a4c48714f304f4a5968674b386150", me.brasavia.verus.task.ServerTickTask.descriptor11()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(28, null, error);
            }
        }
        // Stops the repeating Bukkit timer that schedule started.
        try {
            ((BukkitTask) task).cancel();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static void removeEndTask(Object nms, Runnable task) {
        CallSiteCell linked = CallSiteCell.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(29, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a66594d664268654f6f562f5a47564a5372594e486147684737706432627845644779747a6377375478656c6434793147682b6f54725538656f744d394e6d575a5766454f706865715630334b4f32493276724a6e3261316a37735a5466744459507773544d756a426c797859526b736a673d", me.brasavia.verus.task.ServerTickTask.descriptor8()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(29, null, error);
            }
        }
        // Must receive the same Runnable that addEndTask returned; cancel supplies it from
        // endTask.
        try {
            ((NMSManager) nms).removeEndTask(task);
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static NMSManager activeNmsManager() {
        CallSiteCell linked = CallSiteCell.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(30, CallSiteCell.site(me.brasavia.verus.task.ServerTickTask.decoderHandle(), MethodHandles.lookup(), "314459396d4e49713457352f726d7542374b34684e737767505a66594d664268654f6f562f5a47564a5372594e48614768473770643262784564476c7654414e3179426e6c646b2f35544d2b72537a613935496c624a4166667047594d4f563262616f6f32764c70617a4c63495761486d442f766258796c4c352b4d6c52634a324431796b394975757a4d2b72537a613935496c6659746e", me.brasavia.verus.task.ServerTickTask.descriptor7()), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(30, null, error);
            }
        }
        try {
            // Used only by cancel when it removes the end task.
            return NMSManager.getInstance();
        }
        catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    public static Object toConstantCallSite(Object handle) {
        // Wraps the resolved handle in a ConstantCallSite, whose target can never be replaced.
        // Each slot therefore stays bound to one method.
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object lookupMethodHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // The numeric kind picks the lookup: one value selects findStatic, a second selects
        // findVirtual, and any other value selects findSpecial, the only case that uses
        // specialCaller. Lookup failures raise IllegalAccessException or NoSuchMethodException,
        // which site wraps in BootstrapMethodError.
        return ((Integer) kind).intValue() == ((int) 1341278850151091527L ^ 0xedb) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : ((Integer) kind).intValue() == (0xb45 ^ 0x3d41) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) specialCaller);
    }

    // Bootstrap for the call sites above: hex -> Base64 -> XOR, then split into the parts of a method reference.
    public static Object dqv(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects the characters produced from the encoded text before Base64 decoding.
        StringBuilder sb = new StringBuilder();
        // Steps through the text two characters at a time. Math.min stops the final substring at
        // the end of the text, so the substring call never runs past it.
        for (int i = 0x432d ^ 0x432d; i < ((String) encoded).length(); i += 2) {
            // Each chunk is parsed as an integer in a fixed radix and appended as one char. A
            // chunk containing a character outside that radix throws NumberFormatException.
            sb.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x3bb4 ^ (int) 1215319897584712630L), ((String) encoded).length())), (int) -2980929606636265456L ^ 0x2000));
        }
        // Java's basic Base64 decoder throws IllegalArgumentException on characters outside its
        // alphabet.
        byte[] encryptedBytes = Base64.getDecoder().decode(sb.toString());
        // Same length as the decoded bytes. Each output byte depends only on the input byte at the
        // same index and one key byte.
        byte[] decryptedBytes = new byte[encryptedBytes.length];
        byte[] key = new byte[(int) -1196654167284760582L ^ 0x3fea];
        // placeholder key bytes
        key[(int) 4937213087418700823L ^ 0x541f] = (byte) 0x00;
        key[0x78cf ^ (int) 4820336367185721546L] = (byte) 0x00;
        key[0x4e7c ^ 0x4e7a] = (byte) 0x00;
        key[0x2962 ^ (int) 5086852075883604328L] = (byte) 0x00;
        key[(int) 3103276556131242333L ^ 0x1159] = (byte) 0x00;
        key[0x2868 ^ (int) -2391258612967135135L] = (byte) 0x00;
        key[0x6560 ^ 0x6562] = (byte) 0x00;
        key[(int) -2800532484758958388L ^ 0xecf] = (byte) 0x00;
        key[0x5692 ^ (int) -9059356933856668003L] = (byte) 0x00;
        key[(int) -237143969253786017L ^ 0x7e5f] = (byte) 0x00;
        key[(int) 2374524045992398379L ^ 0xe25] = (byte) 0x00;
        key[0x3eca ^ (int) -2865370814297915701L] = (byte) 0x00;
        key[0x5cdb ^ (int) 1315992625332903126L] = (byte) 0x00;
        key[0x53b2 ^ 0x53b9] = (byte) 0x00;
        key[0x6d04 ^ 0x6d08] = (byte) 0x00;
        // The key repeats cyclically: byte i uses key[i % key.length]. For example, with a key of
        // length 16, byte 17 would use key[1].
        for (int i = 0x16 ^ 0x16; i < encryptedBytes.length; i++) {
            byte keyByte = key[i % key.length];
            decryptedBytes[i] = (byte) (encryptedBytes[i] ^ keyByte);
        }
        // Holds the split fields, followed by the lookup and the requested type, in the positions
        // resolveBootstrapHandle reads.
        Object[] args = new Object[0x9b4 ^ 0x9b2];
        // new String uses the platform default charset. The text is split on a fixed separator
        // with a limit, then a fixed count of fields is copied; if the split yields fewer fields
        // than that count, arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(new String(decryptedBytes).split("32iwj5Ja", 0x4562 ^ (int) 3785649999363196262L), 0x2071 ^ (int) -6215667135943794575L, args, (int) 5028121962933678396L ^ 0x713c, 0x2cf6 ^ (int) -4576981398480474894L);
        // The lookup comes from the wrapper's own MethodHandles.lookup(), so members are resolved
        // with ServerTickTask's access rights.
        args[0x58fa ^ (int) -7441116013816424194L] = lookup;
        // Stored so that the resolved handle can be adapted to this type with asType.
        args[(int) 3041093134856502864L ^ 0x3e55] = type;
        // Returns the CallSite, which site then checks against the same expected type.
        return me.brasavia.verus.task.ServerTickTask.toConstantCallSite(me.brasavia.verus.task.ServerTickTask.resolveBootstrapHandle(args));
    }

    // Holds each linked call site (or its linkage error) by index, linking it at most once.
    private static final class CallSiteCell {
        /**
         * One slot per wrapper, indices 0 to 30, each used by exactly one wrapper. A slot stays
         * null until its first link attempt.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(31);
        /**
         * The linked call site, or for slot 1 the decoder handle; null when linking failed.
         */
        final Object value;
        /**
         * The link failure, or null on success. keep is always given either a value with a null
         * error or a null value with an error.
         */
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null means the first thread to finish linking wins. A slower
            // thread's result is dropped, and it receives the stored cell from the read below.
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                // Rethrows the recorded error on every read, so a failed decoder lookup fails each
                // time decoderHandle is called.
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // The bootstrap receives the lookup, the encoded text and the expected type packed
                // in args.
                Object made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the expected MethodType. A site whose target differs in even one
                // parameter type is refused.
                if (!((CallSite) made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors such as LinkageError pass through as they are. Any other throwable
                // becomes a BootstrapMethodError, which is itself a LinkageError, so the wrappers
                // catch and record it.
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap with at least two parameters and a Lookup first, and
                // rejects anything else before invoking it.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the class in args[2] checks the bootstrap's result
                // against that class. A mismatch throws ClassCastException, which is wrapped
                // below.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                // A cause that is already a LinkageError is returned unchanged, without a new
                // wrapper.
                return (LinkageError) ex.getCause();
            }
            // The default for reflective exceptions not matched below, such as
            // ClassNotFoundException.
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
            // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the
            // same message, whose cause is that exception.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // The cast to T is erased, so any Throwable, checked ones included, is thrown without
            // being declared. The RuntimeException return type only lets callers write throw
            // pass(t); no value is ever returned.
            throw (T) ex;
        }
    }
}
