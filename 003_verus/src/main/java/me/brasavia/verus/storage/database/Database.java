/*
 * Provides the shared base for storage backends that keep logs, bans, per-check settings and
 * player data. Subclasses supply the queries through the abstract methods, and results come back
 * through Consumer callbacks instead of return values. Each instance owns one scheduled executor,
 * built in the constructor: start may put periodic cleanup on it, the execute overloads queue work
 * on it, and stop runs what drainTasks returns and then waits up to five seconds. Most helpers
 * reach their targets through private static wrappers. Each wrapper links a constant call site
 * once through the cuv bootstrap and caches it, or its failure, in a numbered LinkageCell slot.
 * initStringKey and initDecodedStrings fill the static key and string table that the constructor
 * reads.
 */
package me.brasavia.verus.storage.database;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.data.PlayerData;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;
import me.brasavia.verus.storage.database.check.CheckValues;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * The concrete overloads that take a Check turn it into one or two strings through name wrappers.
 * They then hand those strings, together with this, to a helper wrapper. The String-based abstract
 * methods are the ones a subclass implements.
 */
public abstract class Database {
   public static final boolean ALWAYS_TRUE = true;
   public static final boolean ALWAYS_TRUE_ALT = true;
   /**
    * Created once in the constructor and shared by start, stop and both execute overloads. It is
    * final, so every task from one instance goes to the same scheduler for the instance's whole
    * life.
    */
   protected final ScheduledExecutorService executorService;
   /**
    * initDecodedStrings allocates this table with two entries and fills it. The constructor
    * appends index 1 to the worker thread name, so the table must hold that entry before any
    * instance is built. It is public and mutable, but a later change affects only instances
    * constructed afterwards.
    */
   public static String[] decodedStrings;
   /**
    * initStringKey sets this to sixteen bytes, and initDecodedStrings passes it as the initVector
    * argument to both of its helpers. decryptString uses an argument of that name as the AES/CBC
    * IV, which must be exactly 16 bytes long.
    */
   public static byte[] stringKey;

   /**
    * Schedules periodic cleanup only when the configuration reached through the storage engine
    * enables it. Otherwise nothing is scheduled, and cleanup never runs from here.
    */
   public void start() {
      // Three wrapper calls in a chain: storageEngine() fetches the engine, asConfiguration turns
      // it into a VerusConfiguration, and checkStartEnabled reads the flag. A link failure in any
      // of them throws at this line, before anything is scheduled.
      if (checkStartEnabled(asConfiguration(storageEngine()))) {
         // The first run is 5 minutes after start and the period is 60 minutes. The
         // ScheduledFuture that comes back is dropped, so nothing in this class can cancel the
         // schedule later.
         scheduleCleanup(
            this.executorService, this::cleanup, 5L, 60L, TimeUnit.MINUTES
         );
      }
   }

   /**
    * Returns its count synchronously, unlike most queries here, which answer through a Consumer.
    */
   public abstract int getTotalLogs();

   /**
    * String-keyed form that subclasses implement; the Check overload below derives its name before
    * taking its own helper path.
    */
   public abstract void updateCheckViolation(String check, int violations);

   /**
    * The order matters: pending work is collected and handed on first, and only then is the
    * executor given its bounded wait.
    */
   public void stop() {
      // drainTasks returns the executor's pending work as a List. runAll receives that list with
      // Runnable::run as the action, which runs a task on whatever thread applies it.
      runAll(drainTasks(this.executorService), Runnable::run);
      // The wait is bounded at 5 seconds. The helper returns void, so stop cannot tell whether the
      // executor finished in that time.
      awaitTermination(this.executorService, 5L, TimeUnit.SECONDS);
   }

   /**
    * Callback-based: the consumer receives an Iterable of Log entries for the UUID, capped by
    * limit.
    */
   public abstract void getManualLogs(UUID uuid, int limit, Consumer<Iterable<Log>> consumer);

   /**
    * Looks logs up by a type string and a name string instead of a UUID; the results arrive
    * through the consumer.
    */
   public abstract void getLogs(String type, String name, int limit, Consumer<Iterable<Log>> consumer);

   /**
    * Converts the Check to its name with checkName (slot 23). It then passes this, that name and
    * the flag to updateAlertsFor (slot 22).
    */
   public void updateCheckAlerts(Check check, boolean enabled) {
      updateAlertsFor(this, checkName(check), enabled);
   }

   /**
    * Protected, so only subclasses can call it directly; it returns the UUID synchronously.
    */
   protected abstract UUID fetchUUID(String name);

   /**
    * Same shape as updateCheckAlerts, but the name comes from checkName4 (slot 65) and the count
    * goes to updateViolations (slot 64). The int is forwarded unchanged, with no range check here.
    */
   public void updateCheckViolation(Check check, int violations) {
      updateViolations(this, checkName4(check), violations);
   }

   public abstract void insertBan(Ban ban);

   public abstract boolean isConnected();

   /**
    * Takes the whole PlayerData object; the matching read is loadData and the matching delete is
    * removeData.
    */
   public abstract void updateData(PlayerData data);

   public abstract void updateCheckAlerts(String check, boolean enabled);

   /**
    * Queues the runnable on this instance's executor through runAsyncTask (slot 43) and returns at
    * once, without waiting for the task.
    */
   public void execute(Runnable runnable) {
      runAsyncTask(this.executorService, runnable);
   }

   /**
    * Resolves a player name to a UUID and hands the result, or null, to idConsumer. The whole
    * search is packaged as a Runnable and given to runDeferred, so the caller gets nothing back
    * directly.
    */
   public void getUUID(String name, Consumer<UUID> idConsumer) {
      // None of the body below runs until runDeferred invokes this lambda. The lookups therefore
      // happen on whatever thread the helper chooses, and idConsumer must allow for that.
      runDeferred(this, () -> {
         // Online players are tried first. When findPlayer returns a Player, its UUID goes to the
         // consumer, and the stored and offline lookups are skipped.
         Player player = findPlayer(name);
         if (player != null) {
            acceptUuid(idConsumer, playerUuid(player));
         } else {
            // The second source is lookupUuid, called with this and the name. A non-null result
            // goes straight to the consumer through acceptUuid3.
            UUID uuid = lookupUuid(this, name);
            if (uuid == null) {
               // The last resort, reached only when both the online and the stored lookups came
               // back null.
               OfflinePlayer offline = findOfflinePlayer(name);
               // An OfflinePlayer for which hasPlayed returns false is treated exactly like a null
               // one. Both report an unknown name.
               if (offline == null || !hasPlayed(offline)) {
                  // The return is needed. Without it, execution would reach offlineUuid with a
                  // possibly null offline, and the consumer would be called a second time.
                  acceptNull(idConsumer, null);
                  return;
               }

               acceptUuid2(idConsumer, offlineUuid(offline));
            } else {
               acceptUuid3(idConsumer, uuid);
            }
         }
      });
   }

   /**
    * Uses a fixed limit of 3000 entries, passed with this to getLogsFor (slot 42). The
    * three-argument overload lets the caller choose the limit.
    */
   public void getLogs(UUID uuid, Consumer<Iterable<Log>> consumer) {
      getLogsFor(this, uuid, 3000, consumer);
   }

   /**
    * Decodes a Base64 blob laid out as 16 salt bytes, then 16 bytes that are never read, then the
    * AES ciphertext. It derives a 256-bit key from secret with PBKDF2WithHmacSHA1 at 106
    * iterations and decrypts with AES/CBC/PKCS5Padding, using initVector as the IV. For example, a
    * 64-byte blob gives salt bytes 0 to 15 and a 32-byte body from bytes 32 to 63. Cipher failures
    * such as bad padding escape through LinkageCell.pass, even though only
    * UnsupportedEncodingException is declared.
    */
   public static String decryptString(String str, String secret, byte[] initVector) throws UnsupportedEncodingException {
      byte[] ciphertext = (byte[])getBytes(base64Decoder(), str);
      // placeholder salt; filled from the first 16 bytes of the decoded input below
      byte[] saltBits = new byte[16];
      // The body length is the decoded length minus 32. A blob shorter than 32 bytes makes this
      // size negative, and the allocation throws NegativeArraySizeException.
      byte[] body = new byte[ciphertext.length - 32];
      copyBytes(ciphertext, 0, saltBits, 0, 16);
      // The arguments follow System.arraycopy's order of source, offset, destination, offset and
      // length. Copying starts at offset 32, so bytes 16 through 31 are skipped.
      copyBytes2(ciphertext, 32, body, 0, ciphertext.length - 32);
      // The derivation takes the secret's characters, the 16-byte salt, 106 iterations and a
      // 256-bit output length. SecretKeySpec below then uses the 32 resulting bytes as an AES-256
      // key.
      KeySpec spec = new PBEKeySpec((char[])toChars(secret), saltBits, 106, 256);
      // The factory is created on every call, and so are the cipher below and the derived key;
      // nothing from one call is cached for the next.
      SecretKeyFactory factory = keyFactory("PBKDF2WithHmacSHA1");
      byte[] key = (byte[])encodedKey(generateSecret(factory, spec));
      SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
      Cipher cipher = cipher("AES/CBC/PKCS5Padding");
      // Mode 2 is Cipher.DECRYPT_MODE. For AES in CBC mode the IV must be 16 bytes, or init
      // rejects it.
      initCipher(cipher, 2, secretKey, new IvParameterSpec(initVector));
      // doFinal also removes the PKCS5 padding. A wrong secret, salt or IV usually shows up at
      // this point as a padding failure instead of as wrong text.
      byte[] plain = (byte[])doFinal(cipher, body);
      // The plaintext bytes are read as UTF-8. This constructor is the source of the declared
      // UnsupportedEncodingException.
      return new String(plain, "UTF-8");
   }

   public abstract void loadCheckValues(Check[] checks, Consumer<List<CheckValues>> consumer);

   /**
    * Tells whether a record stamped at time is still inside the configured retention window. It
    * answers false when persistence is disabled, and otherwise true when now minus time is
    * strictly below the limit. For example, with now 10000 and a limit of 7000, time 4000 gives an
    * age of 6000 and so true, while time 3000 gives exactly 7000 and so false.
    */
   protected boolean shouldPersist(long time) {
      // Goes through slots 18 and 17, which are cached apart from the ones start and
      // getPersistenceTime use.
      VerusConfiguration configuration = engineConfiguration2(storageEngine3());
      if (!isPersistEnabled(configuration)) {
         return false;
      } else {
         // With a positive limit, a time later than now gives a negative age, so the record counts
         // as still inside the window.
         return currentTime2() - time < persistLimit(configuration);
      }
   }

   /**
    * The delay is in milliseconds. For example, execute(task, 2000) asks scheduleDelayed (slot 39)
    * to run the task two seconds later on this instance's executor.
    */
   public void execute(Runnable runnable, long time) {
      scheduleDelayed(this.executorService, runnable, time, TimeUnit.MILLISECONDS);
   }

   /**
    * Builds the scheduler that the instance keeps for its whole life. A Guava ThreadFactoryBuilder
    * gets priority 3 and a name made of the runtime class name followed by decodedStrings[1], and
    * its factory is passed to newScheduler.
    */
   public Database() {
      ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
      // Priority 3 lies between Thread.MIN_PRIORITY (1) and Thread.NORM_PRIORITY (5), so these
      // threads carry a below-normal scheduling hint. ThreadFactoryBuilder rejects values outside
      // 1 to 10.
      builder = setPriority(builder, 3);
      // getClass runs on this, so the name starts with the concrete subclass name rather than
      // Database. The arguments are evaluated first to last, so the class name is appended before
      // decodedStrings[1] is read. If the static table was never assigned, that read throws
      // NullPointerException before any executor exists.
      builder = setNameFormat(builder, toStr(appendText(appendText2(new StringBuilder(), nameOf(classOf(this))), decodedStrings[1])));
      // The field is assigned last and only here. If any step above fails, the constructor throws
      // and no instance exists to use a half-built executor.
      this.executorService = newScheduler(buildThreadFactory(builder));
   }

   /**
    * Takes a caller-chosen limit; getBans(UUID, Consumer) below fixes the limit at 10 through its
    * own helper.
    */
   public abstract void getBans(UUID uuid, int limit, Consumer<Iterable<Ban>> consumer);

   /**
    * Returns a cutoff timestamp: now minus the configured persistence time. For example, now 10000
    * with a persistence time of 3000 gives 7000, so anything stamped before 7000 is outside the
    * window.
    */
   protected long getPersistenceTime() {
      VerusConfiguration configuration = engineConfiguration(storageEngine2());
      // Slots 15 and 16 carry the same descriptor text as slots 20 and 21 in shouldPersist. This
      // cutoff and that age test therefore read the same clock and the same configured length.
      return currentTime() - persistTime(configuration);
   }

   public abstract void insertLog(Log log);

   /**
    * start passes this::cleanup to scheduleCleanup, so subclasses get it called on the executor's
    * schedule and should not call it from here themselves.
    */
   public abstract void cleanup();

   /**
    * Receives the configuration as an argument, whereas the base helpers fetch theirs from the
    * storage engine on each call.
    */
   public abstract void connect(VerusConfiguration configuration);

   /**
    * Does nothing in this base class. A subclass that needs to put stored commands into
    * checkValuesMap has to override it.
    */
   public void loadCheckCommands(Map<String, CheckValues> checkValuesMap) {
   }

   public abstract void updateCheckCommands(String check, List<String> commands);

   public abstract int getTotalBans();

   /**
    * Converts the check with checkName3 (slot 41) and sends this, the name and the punish flag to
    * updateAlertsFor2 (slot 40). Those slots are linked separately from the alert slots 22 and 23.
    */
   public void updateCheckPunish(Check check, boolean punish) {
      updateAlertsFor2(this, checkName3(check), punish);
   }

   public abstract void updateCheckPunish(String check, boolean punish);

   public abstract void loadAlerts(PlayerData data);

   // Bootstrap: hex-decodes and Base64-decodes the descriptor, XORs it with the key and resolves the target.
   public static Object cuv(Object lkp, Object nt, Object methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // The builder collects the Base64 text rebuilt from the hex descriptor, one character per
      // hex pair.
      StringBuilder builder = new StringBuilder();

      // Steps two characters at a time. Math.min keeps the last substring in range when the length
      // is odd, so a trailing single digit is parsed alone. For example, "4142" yields 'A' and
      // then 'B'.
      for(int k = 0; k < ((String)nt).length(); k += 2) {
         char hex = (char)Integer.parseInt(((String)nt).substring(k, Math.min(k + 2, ((String)nt).length())), 16);
         builder.append(hex);
      }

      // Throws IllegalArgumentException if the rebuilt text is not valid Base64. LinkageCell.link
      // then wraps that as BootstrapMethodError.
      byte[] data = Base64.getDecoder().decode(builder.toString());
      // placeholder key
      byte[] secretKey = new byte[16];
      byte[] result = new byte[data.length];

      // The key repeats every 16 bytes: data byte i is XORed with secretKey[i % 16], so byte 17
      // uses secretKey[1].
      for(int i = 0; i < data.length; ++i) {
         byte keyByte = secretKey[i % secretKey.length];
         result[i] = (byte)(data[i] ^ keyByte);
      }

      // Converts the bytes back to text with the platform default charset.
      String decryptedString = new String(result);
      // A limit of 4 gives at most four fields, and any later separators stay inside the fourth.
      // With fewer than four fields, the arraycopy below throws IndexOutOfBoundsException.
      String[] parts = decryptedString.split("xcqDnEkC", 4);
      Object[] handleArgs = new Object[6];
      // Slots 0 to 3 receive the fields in the order resolveMethodHandle reads them: owner class
      // name, member name, method descriptor and kind number. Slot 4 holds the caller's lookup and
      // slot 5 the type the call site must have.
      System.arraycopy(parts, 0, handleArgs, 0, 4);
      handleArgs[4] = lkp;
      handleArgs[5] = methodType;
      MethodHandle methodHandle = (MethodHandle)resolveMethodHandle(handleArgs);
      // Returns Object so that cuv matches bootstrapType, (Object, Object, Object)Object, which is
      // the shape bootstrapHandle looks up.
      return toCallSite(methodHandle);
   }

   // Kind 440 resolves a static method, 14614 a virtual one, anything else a special one.
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
         throws IllegalAccessException, NoSuchMethodException {
      // Any kind other than 440 or 14614 goes to findSpecial, with caller as the special caller;
      // resolveMethodHandle sets caller to the lookup's own class. Each find method throws
      // NoSuchMethodException or IllegalAccessException when the member does not exist or cannot
      // be reached from that lookup.
      return ((Integer)kind).intValue() == 440
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : ((Integer)kind).intValue() == 14614
         ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
         : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
   }

   public static Object resolveMethodHandle(Object[] handleArgs) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The kind comes from field 3, the owner from Class.forName on field 0 and the name from
         // field 1. The type is parsed from descriptor field 2 with the class loader of the
         // lookup's class. That class is found from lookup.toString(), which for a full-privilege
         // lookup such as MethodHandles.lookup() is the plain class name. asType then adapts the
         // handle to the expected type: a (String)boolean target becomes (Object)boolean with a
         // cast inserted, and an impossible conversion throws WrongMethodTypeException.
         return ((MethodHandle)findHandle(Integer.parseInt((String)handleArgs[3]), handleArgs[4],
               Class.forName((String)handleArgs[0]), handleArgs[1],
               MethodType.fromMethodDescriptorString((String)handleArgs[2],
               Class.forName(handleArgs[4].toString()).getClassLoader()),
               Class.forName(handleArgs[4].toString())))
               .asType((MethodType)handleArgs[5]);
      } catch (Throwable e) {
         throw e;
      }
   }

   public static Object toCallSite(Object handle) {
      // A ConstantCallSite's target can never be replaced, so the handle chosen here stays bound
      // to its slot.
      return new ConstantCallSite((MethodHandle)handle);
   }

   static {
      // The constructor reads decodedStrings[1], so these two calls must finish before any
      // instance is built.
      try {
         // Runs once, during class initialization: slot 0 first, then slot 2. Whichever call links
         // first also fills slot 1 through bootstrapHandle. Both calls share one try, so a failure
         // in linkStrings skips linkKeys, and the swallowed error still lets class loading
         // succeed.
         linkStrings();
         linkKeys();
      } catch (LinkageError | RuntimeException hidden) {
         // the hidden strings can't be decoded here: the table stays unfilled
      }
   }

   /**
    * Allocates a fresh 16-byte array and replaces the shared reference each time it is called. The
    * length matches the IV size that decryptString needs for AES/CBC.
    */
   public static void initStringKey() {
      // placeholder key
      stringKey = new byte[16];
   }

   public static void initDecodedStrings() {
      // A fresh two-element table replaces any earlier one, so entries from a previous call are
      // dropped. Index 1 is filled before index 0.
      Database.decodedStrings = new String[2];
      // stringKey is the third argument, so initStringKey has to run first, or a null array is
      // passed along.
      Database.decodedStrings[1] = decryptFirst("XsT/5FlPN5YSG7tXOq20Lw+3UYAJbu4W+i8zq+ThMgoRcA32pkeUEyWf69RXVBlYrGLVUc8PHHbyw6S1fXsTuw==", "t\ufffd\ufffdM2\ufffd", stringKey);
      // decryptSecond links slot 4, whose descriptor text and type are identical to slot 3's. Both
      // entries therefore go through the same target with different inputs.
      Database.decodedStrings[0] = decryptSecond("bSl+NtmR57t/z3aqRQQXzg+3UYAJbu4W+i8zq+ThMgr+3Fhb/0ZJ9rEje15NlcHXjcR4L7EDir5Np6ASKiKSUg==", "\ufffd\ufffdD~H1", stringKey);
   }

   /**
    * Uses a fixed limit of 10 bans, passed with this to getBansFor (slot 12).
    */
   public void getBans(UUID uuid, Consumer<Iterable<Ban>> consumer) {
      getBansFor(this, uuid, 10, consumer);
   }

   /**
    * Links slot 0 on first use and invokes it with no arguments. Every linking wrapper below
    * follows the same steps. It reads the cached cell, and if the slot is empty it runs the cuv
    * bootstrap on this class's lookup, the hex descriptor and the expected MethodType, then stores
    * the call site with keep. A LinkageError is stored in its place, so a failed link is never
    * retried, and every later call rethrows that same error from get().
    */
   private static void linkStrings() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(0);
      if (linked == null) {
         try {
            // link accepts the result only if it is a CallSite whose target type equals
            // voidNoArgType(). Anything else becomes BootstrapMethodError, which the catch below
            // records in slot 0.
            linked = LinkageCell.keep(0, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b78333172553466553842455978656669694255392f6b4f304c427544484f5a4b5673716c37675253387278504b447147773d3d", voidNoArgType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(0, null, ex);
         }
      }


      // invokeExact needs the exact type at the call site: here that is no arguments and no
      // result, as voidNoArgType declares. Any exception from the target, checked or not, leaves
      // unchanged through pass.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Looks up cuv as a static handle once and caches it in slot 1. Each wrapper's first link
    * passes through here.
    */
   private static MethodHandle bootstrapHandle() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(1);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(1, MethodHandles.lookup().findStatic(Database.class, "cuv", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // failure turns reflective errors into matching LinkageErrors, for example
            // NoSuchMethodException into NoSuchMethodError, so that they can be cached like any
            // other link error.
            linked = LinkageCell.keep(1, null, LinkageCell.failure(error));
         } catch (LinkageError error) {
            linked = LinkageCell.keep(1, null, error);
         }
      }


      // If the lookup failed, this rethrows the cached error on every call, and no wrapper can
      // link after that.
      return (MethodHandle)linked.get();
   }

   /**
    * Must equal cuv's declared signature, three Object parameters and an Object result, or
    * findStatic fails. link also supplies exactly three arguments.
    */
   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class});
   }

   /**
    * The expected type for slots 0 and 2: no parameters and a void result.
    */
   private static MethodType voidNoArgType() {
      return MethodType.methodType(void.class, new Class<?>[0]);
   }

   /**
    * Same steps as linkStrings, but for slot 2. Its descriptor text differs from slot 0's in a
    * single character, so it resolves on its own. It runs second in the static initializer.
    */
   private static void linkKeys() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(2);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(2, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b78333172553466553842455978656669694256392f6b4f304c427544484f5a4b5673716c37675253387278504b447147773d3d", voidNoArgType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(2, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 3, typed (String, String, byte[])String by decryptType. The parameters keep those exact
    * static types so that invokeExact matches.
    */
   private static String decryptFirst(String str, String secret, byte[] initVector) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(3);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(3, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b7833317255346655384245597865666969424b392f6b4f304c427544484f5a5447637a6771683653653730474c754e5878565a333263324870366f493053673968373675515130524d4e70597a58506b68634d772f416534723845433148665a794942674c7338532b6968422f657662776c31326b4d355a73513d", decryptType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(3, null, ex);
         }
      }


      try {
         // The (String) cast is part of the call's exact type. Dropping it or changing it breaks
         // the match with WrongMethodTypeException.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(str, secret, initVector);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Shared by slots 3 and 4, and has the same parameter shape as decryptString.
    */
   private static MethodType decryptType() {
      return MethodType.methodType(String.class, new Class<?>[]{String.class, String.class, byte[].class});
   }

   /**
    * Slot 4 has the same type and descriptor text as decryptFirst but is cached separately, so the
    * two slots link independently of each other.
    */
   private static String decryptSecond(String str, String secret, byte[] initVector) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(4);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(4, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b7833317255346655384245597865666969424b392f6b4f304c427544484f5a5447637a6771683653653730474c754e5878565a333263324870366f493053673968373675515130524d4e70597a58506b68634d772f416534723845433148665a794942674c7338532b6968422f657662776c31326b4d355a73513d", decryptType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(4, null, ex);
         }
      }


      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(str, secret, initVector);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 5, (Object)boolean. start hands it the configuration and schedules cleanup only when it
    * returns true.
    */
   private static boolean checkStartEnabled(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(5);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(5, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f6853763337475048775341686531326c71664b4b734a314438325244367545494152634e6865547562707931472f7434523062566f446b50796247677a6d72776c58657a724f2f7162514351596d4670314d59574e4f32446b3255366736427054", booleanObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(5, null, ex);
         }
      }


      try {
         // The (boolean) cast belongs to the call's type. Casting to Boolean instead would break
         // the exact match.
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Shared by slots 5, 19 and 34.
    */
   private static MethodType booleanObjectType() {
      return MethodType.methodType(boolean.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 6, (Object)VerusConfiguration, which turns the engine from storageEngine() into a
    * configuration for start. Slots 13 and 17 carry the same descriptor text and type, so
    * getPersistenceTime and shouldPersist reach this same target.
    */
   private static VerusConfiguration asConfiguration(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(6);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(6, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487765424e66773246714e37476e4d6b7a682f7766337232384a64647044616a65416e7a42582b756b382b37424e446c664a593377576d6f772b5a71657a4d2f6d37424174567832466a495a37355a4172352f77336872515155524e357962445752356a5a4b34667757382f4639416b4c45633034396d7138385176726f4875433352416b4c79574e384670714d506d612b726b6d6c36673d3d", configType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(6, null, ex);
         }
      }


      try {
         return (VerusConfiguration)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType configType() {
      return MethodType.methodType(VerusConfiguration.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 7, taking no arguments and returning the StorageEngine. Slots 14 and 18 repeat its
    * descriptor text for getPersistenceTime and shouldPersist.
    */
   private static StorageEngine storageEngine() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(7);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(7, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487765424e66773246714e37476e4d6b7a682f7766337232384a64647044616a6541674474572b2f73523937745442454831626b6735742b463861654c2f5550693758515a65776d6f395939752f4d4666363656446e716b515655645a6c4967474170696445365038362b726c434356574b6547346a734b6351547379755336513d", engineType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(7, null, ex);
         }
      }


      try {
         return (StorageEngine)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType engineType() {
      return MethodType.methodType(StorageEngine.class, new Class<?>[0]);
   }

   /**
    * Slot 8 takes five arguments: executor, task, initial delay, period and unit. It returns the
    * ScheduledFuture that start discards.
    */
   private static ScheduledFuture scheduleCleanup(Object p1, Runnable p2, long p3, long p4, TimeUnit p5) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(8);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(8, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d547572314543565045636e38336d72313764757a794776437252774a553948686f4d5947394f6c66632f77336974306743534e4a78535479786f685a5737504961384b7448416e4846526d51716b6130485250762f422f657662776c31326b4d6c4870366f493053673968373675515131526439756244435972473576786459563961684b53455846615746396c3659375276726f446647775830686b3247316f423571674952366d31685831714570495263567059583258706a74472b75674e3862426653475053614767326761557751636e76432b4773546c7849306e464a504c47694668533772453667", scheduleType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(8, null, ex);
         }
      }


      try {
         // The declared parameter types fix the exact call type, so p3 and p4 must stay long;
         // invokeExact does no widening.
         return (ScheduledFuture)((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3, p4, p5);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType scheduleType() {
      return MethodType.methodType(ScheduledFuture.class, new Class<?>[]{Object.class, Runnable.class, Long.TYPE, Long.TYPE, TimeUnit.class});
   }

   /**
    * Slot 9 takes the list of pending work and an action and returns nothing. stop supplies
    * Runnable::run as the action.
    */
   private static void runAll(Object p1, Consumer<Runnable> p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(9);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(9, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d5475704a434645544a593377576d6f772b5a756e314464472f53413949306e464a504c4769466733443842376976775153524e6873496a5342707a5a52357655527535314543555045625767677a2b414458657a724f2f716251435142685459385a673d3d", consumerVoidType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(9, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType consumerVoidType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, Consumer.class});
   }

   /**
    * Slot 10 receives the executor as Object and returns a raw List, which stop passes to runAll.
    */
   private static List drainTasks(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(10);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(10, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d547572314543565045636e38336d72313764757a794776437252774a553948686f4d5947394f6c66632f77336974306743534e4a78535479786f685a57352b384c384c4663435837656433557868593037594f545a5637325351515a47304339344a70326c656d6e6d36517576706b6757644e39465a6848462f574d5575773d3d", listType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(10, null, ex);
         }
      }


      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType listType() {
      return MethodType.methodType(List.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 11 takes an executor, a timeout and a unit, and returns void. stop calls it only after
    * runAll.
    */
   private static void awaitTermination(ExecutorService p1, long p2, TimeUnit p3) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(11);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(11, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832727768544f4f304666576f536b6c3630485a73424979714a4748683378545872554d53524e5676656a7931707a466b2b5073573449704f46563359626d776d6e61593758657a724f2f7162514351592f5770734a4a586d4946486d396c44337355554552634e79614479413568426436766b4b344c465a4e465844646d51786b664966616558374366587858684e5a33533975505a7171494666392f7848673858384f58645256597a7541386e787a392f6b4f304c427544484f464e44303d", executorTimeType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(11, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType executorTimeType() {
      return MethodType.methodType(void.class, new Class<?>[]{ExecutorService.class, Long.TYPE, TimeUnit.class});
   }

   public abstract void loadData(PlayerData data);

   /**
    * Slot 12, (Object, UUID, int, Consumer)void. getBans(UUID, Consumer) calls it with this and a
    * limit of 10.
    */
   private static void getBansFor(Object p1, UUID p2, int p3, Consumer<Iterable<Ban>> p4) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(12);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(12, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b783331725534665538424559786566696a4a412b3967652b71315442454831626b6735742b455a542b377348727572587735636e6c56594737447948476e6c2b776e313856345457643076617965617169464d3450525131374646464558635a583970335a3874527637654564473161465945687a4535", uuidIntConsumerType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(12, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3, p4);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Shared by slots 12 and 42, the ban and log lookups with a fixed limit.
    */
   private static MethodType uuidIntConsumerType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, UUID.class, Integer.TYPE, Consumer.class});
   }

   /**
    * Lets the caller choose the limit; the two-argument overload fixes it at 3000 through
    * getLogsFor.
    */
   public abstract void getLogs(UUID uuid, int limit, Consumer<Iterable<Log>> consumer);

   public abstract void updateAlerts(PlayerData data);

   public abstract void removeData(PlayerData data);

   /**
    * Slot 13, used only by getPersistenceTime.
    */
   private static VerusConfiguration engineConfiguration(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(13);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(13, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487765424e66773246714e37476e4d6b7a682f7766337232384a64647044616a65416e7a42582b756b382b37424e446c664a593377576d6f772b5a71657a4d2f6d37424174567832466a495a37355a4172352f77336872515155524e357962445752356a5a4b34667757382f4639416b4c45633034396d7138385176726f4875433352416b4c79574e384670714d506d612b726b6d6c36673d3d", configType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(13, null, ex);
         }
      }


      try {
         return (VerusConfiguration)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 14, used only by getPersistenceTime.
    */
   private static StorageEngine storageEngine2() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(14);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(14, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487765424e66773246714e37476e4d6b7a682f7766337232384a64647044616a6541674474572b2f73523937745442454831626b6735742b463861654c2f5550693758515a65776d6f395939752f4d4666363656446e716b515655645a6c4967474170696445365038362b726c434356574b6547346a734b6351547379755336513d", engineType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(14, null, ex);
         }
      }


      try {
         return (StorageEngine)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 15, ()long. getPersistenceTime subtracts persistTime from its result, and slot 20
    * carries the same descriptor text.
    */
   private static long currentTime() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(15);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(15, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a37765159756f3153464554556258557868593037594f545a484f477357514a657856526b5035474550456e6a38777a7376566f6a58765272546e7264677931472f7434523062566f55775342", longNoArgType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(15, null, ex);
         }
      }


      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType longNoArgType() {
      return MethodType.methodType(long.class, new Class<?>[0]);
   }

   /**
    * Slot 16, (Object)long, read from the configuration. Slot 21 has the same descriptor text, so
    * the cutoff here and the limit in shouldPersist come from one target.
    */
   private static long persistTime(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(16);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(16, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f6853763337475048775341686531326c71664b4b734a314438325244367545494152634e6865547562707931472f7434523062566f41465846554767676836416d55657230485047545167746332484e314d59574e4f32446b325665396c464d455166567553446d332b4745547671343d", longObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(16, null, ex);
         }
      }


      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType longObjectType() {
      return MethodType.methodType(long.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 17, the configuration step in shouldPersist.
    */
   private static VerusConfiguration engineConfiguration2(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(17);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(17, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487765424e66773246714e37476e4d6b7a682f7766337232384a64647044616a65416e7a42582b756b382b37424e446c664a593377576d6f772b5a71657a4d2f6d37424174567832466a495a37355a4172352f77336872515155524e357962445752356a5a4b34667757382f4639416b4c45633034396d7138385176726f4875433352416b4c79574e384670714d506d612b726b6d6c36673d3d", configType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(17, null, ex);
         }
      }


      try {
         return (VerusConfiguration)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 18, the engine step in shouldPersist.
    */
   private static StorageEngine storageEngine3() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(18);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(18, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487765424e66773246714e37476e4d6b7a682f7766337232384a64647044616a6541674474572b2f73523937745442454831626b6735742b463861654c2f5550693758515a65776d6f395939752f4d4666363656446e716b515655645a6c4967474170696445365038362b726c434356574b6547346a734b6351547379755336513d", engineType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(18, null, ex);
         }
      }


      try {
         return (StorageEngine)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 19, (Object)boolean. When it returns false, shouldPersist answers false without reading
    * the clock or the limit.
    */
   private static boolean isPersistEnabled(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(19);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(19, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f6853763337475048775341686531326c71664b4b734a314438325244367545494152634e6865547562707931472f7434523062566f446b50685a5838686e626f68514f48354775793957694e653947744f657432544c55622b3368485274576857424963784f513d3d", booleanObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(19, null, ex);
         }
      }


      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 20, the clock that shouldPersist reads.
    */
   private static long currentTime2() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(20);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(20, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a37765159756f3153464554556258557868593037594f545a484f477357514a657856526b5035474550456e6a38777a7376566f6a58765272546e7264677931472f7434523062566f55775342", longNoArgType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(20, null, ex);
         }
      }


      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 21, the retention limit that shouldPersist compares with a record's age.
    */
   private static long persistLimit(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(21);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(21, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f6853763337475048775341686531326c71664b4b734a314438325244367545494152634e6865547562707931472f7434523062566f41465846554767676836416d55657230485047545167746332484e314d59574e4f32446b325665396c464d455166567553446d332b4745547671343d", longObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(21, null, ex);
         }
      }


      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 22, (Object, String, boolean)void. updateCheckAlerts reaches it with this, the check
    * name and the flag.
    */
   private static void updateAlertsFor(Object p1, String p2, boolean p3) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(22);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(22, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b78333172553466553842455978656669694256362f734c385a3144416c5061515745336872306d58657a724f2f7162514351592f5770734a4a586d4f5554682f564448716c6b4f587459375633756973545a55792f51362f353061557761414e413d3d", updateAlertsType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(22, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Shared by slots 22 and 40.
    */
   private static MethodType updateAlertsType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, String.class, Boolean.TYPE});
   }

   /**
    * Slot 23, (Object)String, which turns the Check from updateCheckAlerts into its name. Slots 41
    * and 65 reuse its descriptor text.
    */
   private static String checkName(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(23);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(23, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832716f39514f7a78556465325467526279574e384670714d506d626d2f687236716b494257645279645447466a547467354e6c58765a4a42426b62514c32457a6d7135366476766f46767135454239547745526a46352b4b5a4247357130733d", stringObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(23, null, ex);
         }
      }


      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * The type of every (Object)String wrapper: slots 23, 25, 27, 41, 48, 51 and 65.
    */
   private static MethodType stringObjectType() {
      return MethodType.methodType(String.class, new Class<?>[]{Object.class});
   }

   /**
    * The String-based counterpart for which getCheckBans(Check, Consumer) derives its two strings;
    * the count arrives through the consumer.
    */
   public abstract void getCheckBans(String type, String name, Consumer<Integer> consumer);

   /**
    * Slot 24, (Object, String, String, Consumer)void. getCheckBans passes this, the type name, the
    * check name and the callback in that order.
    */
   private static void getCheckBansFor(Object p1, String p2, String p3, Consumer<Integer> p4) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(24);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(24, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b783331725534665538424559786566696a4a412b396b58386231414a5648666333557868593037594f545a56396930536846526e6d7873504a506d426c48393878487a3557634e55636468496a3656707a494b334f344e2f62424d58487a625958737a32377768544f4f314765477753424e5a336d3469455a756e4a6c44692f773276393330665538424559786566696d51527561744c", stringStringConsumerType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(24, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3, p4);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType stringStringConsumerType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, String.class, String.class, Consumer.class});
   }

   /**
    * Slot 25 turns the CheckType from checkType into the text passed as the type argument.
    */
   private static String typeName(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(25);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(25, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832716f39514f7a785565436e57774965386d686f4d5a2b644c46587134687a6c6d6b5569572f4a6e6143613671446841392f6b4f304c427544484f5a4b5545346c623830437550374566507865424e4332473571615979714a47486833785458377839524159553d", stringObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(25, null, ex);
         }
      }


      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Arguments are evaluated left to right, so checkType and typeName run before checkName2, and
    * all three finish before getCheckBansFor is called.
    */
   public void getCheckBans(Check check, Consumer<Integer> consumer) {
      getCheckBansFor(this, typeName(checkType(check)), checkName2(check), consumer);
   }

   /**
    * Slot 26, (Object)CheckType, applied to the Check.
    */
   private static CheckType checkType(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(26);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(26, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832716f39514f7a78556465325467526279574e384670714d506d626f2f77764170317343534e4a78535479786f68594e7074595338664648416b6251626e343478506836552b726f4375667853413956306d73694a6f32354d41724d3868723374583865514e5137645447466a547467354e6c4f6f4f676155773d3d", checkTypeType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(26, null, ex);
         }
      }


      try {
         return (CheckType)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType checkTypeType() {
      return MethodType.methodType(CheckType.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 27, (Object)String, which supplies the name argument in getCheckBans. Its descriptor
    * text differs from the one that slots 23, 41 and 65 share.
    */
   private static String checkName2(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(27);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(27, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832716f39514f7a78556465325467526279574e384670714d506d626f2f77764871306b7a5363466c645447466a547467354e6c58765a4a42426b62514c32457a6d7135366476766f46767135454239547745526a46352b4b5a4247357130733d", stringObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(27, null, ex);
         }
      }


      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 28, (Object, Runnable)void. getUUID hands it this and the lookup lambda.
    */
   private static void runDeferred(Object p1, Runnable p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(28);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(28, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b783331725534665538424559786566696a426436766b4b344c745442454831626b6735742b455a542b37734872757953676c586e6c4a34504a716f4e306e716f566243706b6757644e39465a6848462f574d5575773d3d", runnableVoidType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(28, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType runnableVoidType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, Runnable.class});
   }

   /**
    * Slot 29, (String)Player. A null result moves getUUID on to the stored lookup.
    */
   private static Player findPlayer(String p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(29);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(29, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59694354357a64513550455734504270456c766161586b716c3767525338727850504f37587a646330486c6f494c47784e45623734687a6c6d6b5569572f496f51546956767a514b342f7352382f463445304c59626d707033595536562b693148654731514135456e6d566a4a7032394c4172663968377475316c63534e4a78535479786f68595275366f3d", playerType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(29, null, ex);
         }
      }


      try {
         return (Player)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType playerType() {
      return MethodType.methodType(Player.class, new Class<?>[]{String.class});
   }

   /**
    * Slot 30, (Object, Object)void, which takes the consumer first and the value second. Slots 35,
    * 37 and 38 use the same descriptor text, so all four reach one target.
    */
   private static void acceptUuid(Object p1, Object p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(30);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(30, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d54757268654356504661574938326f6f36532f7a764576477355775242395735494f62656f4e6b62713667767376566f6a58765272546e71346f7a5254377255543962424d53482f54616d677867504a38632f6635447443776267787a674451375938413d", objectsVoidType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(30, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType objectsVoidType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
   }

   /**
    * Slot 31, (Object)UUID, applied to an online Player.
    */
   private static UUID playerUuid(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(31);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(31, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59694354357a6451355045573450424f4355545964485238704b5530584f726f422f657662776c31326b4e714e3443634f307a2b37787264756c4d455166567553446d33345878703566734a3966466545316e644c3167487659317558657a724f2f716251435142685459385a673d3d", uuidObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(31, null, ex);
         }
      }


      try {
         return (UUID)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType uuidObjectType() {
      return MethodType.methodType(UUID.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 32, (Object, String)UUID. getUUID passes this and the name and treats null as not found.
    */
   private static UUID lookupUuid(Object p1, String p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(32);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(32, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b783331725534665538424559786566696a4e412b2f6b587759746949306a5363556b38736149574463507748754b2f4241745233326369415943375045766f6f56625974456f52555a3531655475593567427778743545374c3161493137306130356a7750396b45513d3d", uuidObjectStringType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(32, null, ex);
         }
      }


      try {
         return (UUID)((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType uuidObjectStringType() {
      return MethodType.methodType(UUID.class, new Class<?>[]{Object.class, String.class});
   }

   /**
    * Slot 33, (String)OfflinePlayer. getUUID accepts a null result and then reports the name as
    * unknown.
    */
   private static OfflinePlayer findOfflinePlayer(String p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(33);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(33, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59694354357a64513550455734504270456c766161586b716c3767525338727850504f37587968573132786b504a475a4f5554322f77337376566f6a58765272546e71346f7a5254377255543962424d53475046636d51386b2f4a386165446f474c75385867786232485169485a4b764f557a682f792f3476314943516f703462694f777078424f7a4b354c70413d3d", offlinePlayerType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(33, null, ex);
         }
      }


      try {
         return (OfflinePlayer)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType offlinePlayerType() {
      return MethodType.methodType(OfflinePlayer.class, new Class<?>[]{String.class});
   }

   /**
    * Slot 34, (Object)boolean. A false answer makes getUUID report null even though an
    * OfflinePlayer exists.
    */
   private static boolean hasPlayed(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(34);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(34, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59694354357a6451355045573450426b4156626461574d33704b5530584f726f422f657662776c31326b4e6c4d34655a4f5554322f787657753030495174523462694f777078424f7a4c4a577a715a49466e5466525759527866316a464c733d", booleanObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(34, null, ex);
         }
      }


      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 35, consumer and then UUID. This path serves an offline player that passed hasPlayed.
    */
   private static void acceptUuid2(Object p1, Object p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(35);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(35, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d54757268654356504661574938326f6f36532f7a764576477355775242395735494f62656f4e6b62713667767376566f6a58765272546e71346f7a5254377255543962424d53482f54616d677867504a38632f6635447443776267787a674451375938413d", objectsVoidType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(35, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 36, (Object)UUID on the OfflinePlayer, reached only after the null and hasPlayed checks.
    */
   private static UUID offlineUuid(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(36);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(36, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59694354357a6451355045573450426b4156626461574d33704b5530584f726f422f657662776c31326b4e714e3443634f307a2b37787264756c4d455166567553446d33345878703566734a3966466545316e644c3167487659317558657a724f2f716251435142685459385a673d3d", uuidObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(36, null, ex);
         }
      }


      try {
         return (UUID)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 37, which getUUID calls with null as the value.
    */
   private static void acceptNull(Object p1, Object p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(37);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(37, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d54757268654356504661574938326f6f36532f7a764576477355775242395735494f62656f4e6b62713667767376566f6a58765272546e71346f7a5254377255543962424d53482f54616d677867504a38632f6635447443776267787a674451375938413d", objectsVoidType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(37, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 38, which delivers the UUID found by lookupUuid.
    */
   private static void acceptUuid3(Object p1, Object p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(38);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(38, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d54757268654356504661574938326f6f36532f7a764576477355775242395735494f62656f4e6b62713667767376566f6a58765272546e71346f7a5254377255543962424d53482f54616d677867504a38632f6635447443776267787a674451375938413d", objectsVoidType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(38, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 39, (Object, Runnable, long, TimeUnit)ScheduledFuture. execute(Runnable, long) passes
    * the delay with TimeUnit.MILLISECONDS and discards the future.
    */
   private static ScheduledFuture scheduleDelayed(Object p1, Runnable p2, long p3, TimeUnit p4) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(39);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(39, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d547572314543565045636e38336d72313764757a794776437252774a553948686f4d5947394f6c66632f77336974306743534e4a78535479786f685a5737504961384b7448416b6a5363556b38736149574463507748754b2f42417452333263694149476e4f305474396871766c47634e55636468496965416f446b4b375055523936745a46565866644349476e615177634f487a43362f335a773152783245694a3443674f5172733952483371316b5656643930496747586f5442422b765961384a6865453058445a5459716c37675253387278504b587148565945", scheduleNoBoundsType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(39, null, ex);
         }
      }


      try {
         return (ScheduledFuture)((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3, p4);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType scheduleNoBoundsType() {
      return MethodType.methodType(ScheduledFuture.class, new Class<?>[]{Object.class, Runnable.class, Long.TYPE, TimeUnit.class});
   }

   /**
    * Slot 40 has the same type as updateAlertsFor but its own descriptor text. updateCheckPunish
    * sends the punish flag here.
    */
   private static void updateAlertsFor2(Object p1, String p2, boolean p3) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(40);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(40, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b78333172553466553842455978656669694256362f734c385a3144416c5061554867386e626f3958657a724f2f7162514351592f5770734a4a586d4f5554682f564448716c6b4f587459375633756973545a55792f51362f353061557761414e413d3d", updateAlertsType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(40, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 41, the name lookup for updateCheckPunish.
    */
   private static String checkName3(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(41);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(41, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832716f39514f7a78556465325467526279574e384670714d506d626d2f687236716b494257645279645447466a547467354e6c58765a4a42426b62514c32457a6d7135366476766f46767135454239547745526a46352b4b5a4247357130733d", stringObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(41, null, ex);
         }
      }


      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 42 shares its type with getBansFor. getLogs(UUID, Consumer) calls it with a limit of
    * 3000.
    */
   private static void getLogsFor(Object p1, UUID p2, int p3, Consumer<Iterable<Log>> p4) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(42);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(42, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b783331725534665538424559786566696a4a412b3959513836315442454831626b6735742b455a542b377348727572587735636e6c56594737447948476e6c2b776e313856345457643076617965617169464d3450525131374646464558635a583970335a3874527637654564473161465945687a4535", uuidIntConsumerType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(42, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3, p4);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 43, (Object, Runnable)void. It has the same type as runDeferred but different descriptor
    * text, and execute(Runnable) routes through it.
    */
   private static void runAsyncTask(Object p1, Runnable p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(43);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(43, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d547572314543565045636e38336d72313764757a794776437252774a553948686f4d5947394f6c66632f77336974306743534e4a78535479786f685a41392f38633461704f4831504152474d586e347039616558374366587852775a65316939664a35716e4e45666a2f30533969464d455166567553446d332b4745547671343d", runnableVoidType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(43, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 44, (ThreadFactory)ScheduledExecutorService. The constructor stores its result in
    * executorService.
    */
   private static ScheduledExecutorService newScheduler(ThreadFactory p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(44);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(44, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d547572314543565045636e38336d7231375950662f484f47715242564479574e384670714d506d62682f776a4874305541584e52555a5343527144463237504961384b7448416c54306547677867623036562f6635447443776267787a6d55786e4d344b6f656c443738784f377655514a55385279667a656176587078352b676139627074426c5046623338727a2b415a542b377348727572587735636e6d4e69504a65384a316671394175376a55675056645631595465516a433141374f384c2b367834416b4c48615734337a374532564d76304f762b6448314d41", threadFactoryExecutorType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(44, null, ex);
         }
      }


      try {
         return (ScheduledExecutorService)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType threadFactoryExecutorType() {
      return MethodType.methodType(ScheduledExecutorService.class, new Class<?>[]{ThreadFactory.class});
   }

   /**
    * Slot 45, (Object)ThreadFactory, applied to the builder once its priority and name are set.
    */
   private static ThreadFactory buildThreadFactory(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(45);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(45, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "626a325a357a4a4b34503054386642494346336362324e386762303853614835455071395868564331473535664b43684a3044752f6a6e3176563849517368436544755972544258392f6b4f304c4275444850546457512b6b4c4532564d76304f762b6441303538323246374d39753849557a6a74527a377345675351734e6c597962626e543158367673623072394945312f44655459716c37675253387278504b587148565945", threadFactoryType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(45, null, ex);
         }
      }


      try {
         return (ThreadFactory)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType threadFactoryType() {
      return MethodType.methodType(ThreadFactory.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 46, (Object, String)ThreadFactoryBuilder. The constructor reassigns builder to its
    * result, so the chain works whether or not the same builder comes back.
    */
   private static ThreadFactoryBuilder setNameFormat(Object p1, String p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(46);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(46, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "626a325a357a4a4b34503054386642494346336362324e386762303853614835455071395868564331473535664b43684a3044752f6a6e3176563849517368436544755972544258392f6b4f304c4275444850435a586b636c615177592b446f4576577155775242395735494f62666847552f7537423637736b6f4a5635355465534364707a4965707459632b374d4541462f655a32453332366f36534f4c3145627572587735636e6d4e69504a65384a31667139417537696b4d565664426b537a4f58765470583974674b2f624a50416b4b4b6547346a734b63515473797253364c7648773d3d", builderNameType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(46, null, ex);
         }
      }


      try {
         return (ThreadFactoryBuilder)((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType builderNameType() {
      return MethodType.methodType(ThreadFactoryBuilder.class, new Class<?>[]{Object.class, String.class});
   }

   private static ThreadFactoryBuilder setPriority(Object p1, int p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(47);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(47, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "626a325a357a4a4b34503054386642494346336362324e386762303853614835455071395868564331473535664b43684a3044752f6a6e3176563849517368436544755972544258392f6b4f304c4275444850435a586b4368714136562b62754275793957694e653947744f65723367475562673931447a73555141584e5176626a325a7044704c6f4f384c2f62494542462f6659336767687177375561444f462b613753674e3230474e35505961774631446d39687678724241665538424559786566696d51527561744c", builderIntType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(47, null, ex);
         }
      }


      try {
         // The result is ThreadFactoryBuilder.setPriority called on p1. A p1 of another type fails
         // with ClassCastException, which pass rethrows unchanged.
         return ((ThreadFactoryBuilder) p1).setPriority(p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType builderIntType() {
      return MethodType.methodType(ThreadFactoryBuilder.class, new Class<?>[]{Object.class, Integer.TYPE});
   }

   /**
    * Slot 48, (Object)String, applied to the finished StringBuilder in the constructor.
    */
   private static String toStr(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(48);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(48, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a37765159756f316646566e665a30386e6e61557851503369484f576152534a62386e5269415943375045766f34687a6c6d6b5569572f496f4a42366571434e456f5059652b726b454e45544461574d317a374532564d76304f762b64476c4d476744513d", stringObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(48, null, ex);
         }
      }


      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 49, (Object, String)StringBuilder. In the constructor it appends decodedStrings[1] after
    * the class name.
    */
   private static StringBuilder appendText(Object p1, String p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(49);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(49, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a37765159756f316646566e665a30386e6e61557851503369484f576152534a62386d46394970476e4d563373367a76366d30416b4750317162435356356a6c45346631517836705a446c37574f7951656e71676a524b4432487671354244524577326c6a4e62613850456e722f773276706b6757644e39465a6848462f574d5575773d3d", stringBuilderType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(49, null, ex);
         }
      }


      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType stringBuilderType() {
      return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, String.class});
   }

   private static StringBuilder appendText2(Object p1, String p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(50);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(50, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a37765159756f316646566e665a30386e6e61557851503369484f576152534a62386d46394970476e4d563373367a76366d30416b4750317162435356356a6c45346631517836705a446c37574f7951656e71676a524b4432487671354244524577326c6a4e62613850456e722f773276706b6757644e39465a6848462f574d5575773d3d", stringBuilderType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(50, null, ex);
         }
      }


      try {
         // StringBuilder.append returns the same builder, so the outer appendText in the
         // constructor extends this one rather than a copy.
         return ((StringBuilder) p1).append(p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static String nameOf(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(51);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(51, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a3776515975703148426b50436547346a734b635154737a394775434e51677041335756444d356d734c55622b33684852745768504766317162435356356a6c45346631517836705a446c37574f33557868593037594f545a5471446f476c4d3d", stringObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(51, null, ex);
         }
      }


      try {
         // Returns Class.getName of p1, the fully qualified binary name; a nested class shows a $
         // separator in it.
         return ((Class) p1).getName();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static Class classOf(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(52);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(52, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a377651597570464a445658536448557868593037594f545a4750477161417452776e4e314d59574e4f32446b325665396b6b45475274417659544f61726e706d342f734d352b565442454831626b6735742f686845373675", classType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(52, null, ex);
         }
      }


      try {
         // Returns p1's runtime class, so the constructor sees the concrete subclass. A null p1
         // throws NullPointerException, which pass rethrows.
         return p1.getClass();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType classType() {
      return MethodType.methodType(Class.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 53, (Object, String)byte[]. decryptString passes it the decoder and the input text.
    */
   private static byte[] getBytes(Object p1, String p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(53);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(53, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d547570784b464657484e436b576b616f365165726f422f657662776c31326b4e704e35656d4d5544332b5137517347344d63356c4d5a7a4f437148704a377651597534316646566e665a7a5a3772347374527637654564473161465945687a4535", bytesType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(53, null, ex);
         }
      }


      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType bytesType() {
      return MethodType.methodType(byte[].class, new Class<?>[]{Object.class, String.class});
   }

   /**
    * Slot 54 takes no arguments and returns a Base64.Decoder.
    */
   private static Base64.Decoder base64Decoder() {
      LinkageCell linked;
      linked = LinkageCell.cells.get(54);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(54, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f43714874512b2f4d547570784b464657484e48557868593037594f545a4750477162774a54336d526f494979714a474868337854583967497257744232624832427654784a6f4e676535377364557854315a5734396b4b776e48766635447443776267787a68545139", decoderType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(54, null, ex);
         }
      }


      try {
         return (Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType decoderType() {
      return MethodType.methodType(Base64.Decoder.class, new Class<?>[0]);
   }

   /**
    * Slot 55, a five-argument void copy shaped (source, offset, destination, offset, length).
    * decryptString uses it for the salt, and slot 56 has the same descriptor text.
    */
   private static void copyBytes(Object p1, int p2, Object p3, int p4, int p5) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(55);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(55, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a37765159756f3153464554556258557868593037594f545a4875617353683554336e42304b7065344555764b385479386b6b45475274417659544f61726e70713766416139366f514c6e7a625958737a32365530532b69314d50613054675245696b6c4565364b784e6c544c3944722f6e52395441413d3d", copyType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(55, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3, p4, p5);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType copyType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE});
   }

   /**
    * Slot 56, used for the ciphertext body.
    */
   private static void copyBytes2(Object p1, int p2, Object p3, int p4, int p5) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(56);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(56, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a37765159756f3153464554556258557868593037594f545a4875617353683554336e42304b7065344555764b385479386b6b45475274417659544f61726e70713766416139366f514c6e7a625958737a32365530532b69314d50613054675245696b6c4565364b784e6c544c3944722f6e52395441413d3d", copyType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(56, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3, p4, p5);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Slot 57, (Object)char[], applied to the secret that goes into the PBEKeySpec.
    */
   private static char[] toChars(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(57);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(57, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437148744a37765159756f316646566e665a33557868593037594f545a432f756451775a4338484a2f4d3432784e6c544c3944722f6e514e4f612f4a3462694f777078424f7a4b744c6f753866", charsType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(57, null, ex);
         }
      }


      try {
         return (char[])((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType charsType() {
      return MethodType.methodType(char[].class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 58, (Object)byte[], which yields the raw key bytes that SecretKeySpec wraps for AES.
    */
   private static byte[] encodedKey(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(58);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(58, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437143304c374f6747354b704553575055593338336749497758506635447443776267787a316d5635463571714f6b48712f6766337232384a646470444a587576697931472f7434523062566f566753484d546b3d", keyBytesType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(58, null, ex);
         }
      }


      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType keyBytesType() {
      return MethodType.methodType(byte[].class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 59, (Object, KeySpec)SecretKey. It receives the PBKDF2WithHmacSHA1 factory and the
    * PBEKeySpec built in decryptString.
    */
   private static SecretKey generateSecret(Object p1, KeySpec p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(59);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(59, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437143304c785e7bb9ee98e38f75c5c4c774f1bb2024cd33dab242d6f04bed5431940e3ca51ea29a53d5fad802dac5465a84950072d892a3478326c64a5765d928cf3561642557355db9b96cde3cd5778f66c4e1de0b43a3be2e763303cb7f65af4413d81e87c3feeac62949bd12e7ba64050e487a3e88d7bb19a624c01225d2186b6eb967f3488840780adbfd7810ba030fda6037b231ca64d80a7a8cd06d0cecdba052f4", secretType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(59, null, ex);
         }
      }


      try {
         return (SecretKey)((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType secretType() {
      return MethodType.methodType(SecretKey.class, new Class<?>[]{Object.class, KeySpec.class});
   }

   /**
    * Slot 60, (String)SecretKeyFactory. decryptString requests PBKDF2WithHmacSHA1 from it.
    */
   private static SecretKeyFactory keyFactory(String p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(60);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(60, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437143304c374f6747354b7045535750555933383367494977584d6e37484f437857523549306e464a504c4769466b4c71376a62367256384758744a6c645447466a547467354e6c58324c524b45564765624777386b2b59475566337a4566506c4169746130485a734b7475714a317a2f376843376a55344551745230526a654e6a7a52472b2f554e3765565442454831626b6735742f316846513d3d", keyFactoryType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(60, null, ex);
         }
      }


      try {
         return (SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType keyFactoryType() {
      return MethodType.methodType(SecretKeyFactory.class, new Class<?>[]{String.class});
   }

   /**
    * Slot 61, (String)Cipher. decryptString passes the transformation AES/CBC/PKCS5Padding.
    */
   private static Cipher cipher(String p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(61);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(61, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437143304c374f6747354b7045535850596347553368724532564d76304f762b6454414a452b47352b4a70576e4e6b44332b5137517347344d63356c4d5a7a4f437148704a377651597534316646566e665a7a5a37754b4d30552b376955506573556864453369394f4f3453684d46653034687a6c6d6b5569572f49304f57493d", cipherType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(61, null, ex);
         }
      }


      try {
         return (Cipher)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType cipherType() {
      return MethodType.methodType(Cipher.class, new Class<?>[]{String.class});
   }

   /**
    * Slot 62, (Object, int, Key, AlgorithmParameterSpec)void. The int is the cipher mode, which
    * decryptString sets to 2.
    */
   private static void initCipher(Object p1, int p2, Key p3, AlgorithmParameterSpec p4) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(62);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(62, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437143304c374f6747354b7045535850596347553368724532564d76304f762b6451676c5a785868754937436e4545374d736a625974456f52555a357a61444742757a785239725530386163514b317251646d7839683677325550337a432b3378574264563069394d50704f6d4a307a3738684c4576316b47586452306143436e75544247744c4d70374c3161493137306130356a7750396b45513d3d", cipherInitType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(62, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3, p4);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType cipherInitType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class});
   }

   /**
    * Slot 63, (Object, byte[])byte[]. decryptString passes the cipher and the body.
    */
   private static byte[] doFinal(Object p1, byte[] p2) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(63);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(63, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "5a7a4f437143304c374f6747354b7045535850596347553368724532564d76304f762b645477683232473573506f79714a47486833785458396e416c47657043645447466a547467354e6c4f6f4f676155773d3d", doFinalType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(63, null, ex);
         }
      }


      try {
         return (byte[])((CallSite)linked.get()).getTarget().invokeExact(p1, p2);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType doFinalType() {
      return MethodType.methodType(byte[].class, new Class<?>[]{Object.class, byte[].class});
   }

   /**
    * Slot 64, (Object, String, int)void, reached from updateCheckViolation(Check, int).
    */
   private static void updateViolations(Object p1, String p2, int p3) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(64);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(64, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832726f68537633374750487754775a4530474a73495a486e455554372b78333172553466553842455978656669694256362f734c385a3144416c5061566d51396d4b6768544f4430422f657662776c31326b4d6c4870366f493053673968373675515130524d4e70597a58506748787a392f6b4f304c427544484f414e44746a77413d3d", updateViolationType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(64, null, ex);
         }
      }


      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   private static MethodType updateViolationType() {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, String.class, Integer.TYPE});
   }

   /**
    * Slot 65 is the highest index, which is why cells has 66 entries.
    */
   private static String checkName4(Object p1) {
      LinkageCell linked;
      linked = LinkageCell.cells.get(65);
      if (linked == null) {
         try {
            linked = LinkageCell.keep(65, LinkageCell.link(bootstrapHandle(), MethodHandles.lookup(), "59446661705442543776514d2f75346153556255636e676832716f39514f7a78556465325467526279574e384670714d506d626d2f687236716b494257645279645447466a547467354e6c58765a4a42426b62514c32457a6d7135366476766f46767135454239547745526a46352b4b5a4247357130733d", stringObjectType()), null);
         } catch (LinkageError ex) {
            linked = LinkageCell.keep(65, null, ex);
         }
      }


      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p1);
      } catch (Throwable thrown) {
         throw LinkageCell.pass(thrown);
      }
   }

   /**
    * Holds either one resolved value or one recorded LinkageError per slot. Each wrapper therefore
    * links at most once, and a failed link fails the same way on every later call.
    */
   private static final class LinkageCell {
      /**
       * Indexed by wrapper slot, 0 to 65. Entries start null, are set only through keep and are
       * never cleared.
       */
      static final AtomicReferenceArray<LinkageCell> cells;
      final Object value;
      /**
       * Every keep call in this class passes null for one of value and error and a non-null object
       * for the other, so exactly one of the two is set.
       */
      final LinkageError error;

      LinkageCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static LinkageCell keep(int slot, Object value, LinkageError error) {
         // compareAndSet from null means the first stored cell wins. A thread that loses the race
         // discards its own cell and gets the winner's, so all callers share one result per slot.
         cells.compareAndSet(slot, null, new LinkageCell(value, error));
         return (LinkageCell)cells.get(slot);
      }

      /**
       * Throws the recorded error instead of returning, so callers never have to test value for
       * null.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      /**
       * Runs the bootstrap with the lookup, the descriptor text and the expected type, and checks
       * the result before anything is cached.
       */
      static Object link(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            // arguments[2] is the expected MethodType. Requiring an exact match here is what lets
            // the wrappers call invokeExact later without type errors.
            if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            // Errors pass through unchanged, so a BootstrapMethodError raised inside the bootstrap
            // keeps its own identity.
            throw error;
         } catch (Throwable failure) {
            // Any other throwable is wrapped in BootstrapMethodError, a LinkageError, so the
            // wrappers' catch records it. This includes the ClassCastException and
            // WrongMethodTypeException thrown above.
            throw new BootstrapMethodError(failure);
         }
      }

      /**
       * Another way to link a slot. It requires a bootstrap with at least two parameters whose
       * first is a Lookup, and it returns the bootstrap's result cast to the class in
       * arguments[2].
       */
      static Object linkConstant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            // MethodHandles.identity of that class, called through invoke, casts the Object result
            // to the class and throws ClassCastException if the cast fails. That exception is then
            // wrapped like any other failure.
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));

         } catch (Error error) {
            throw error;
         } catch (Throwable failure) {
            throw new BootstrapMethodError(failure);
         }
      }

      /**
       * Maps a reflective failure to the LinkageError the JVM raises for the same problem, and
       * returns an existing LinkageError cause as it is.
       */
      static LinkageError failure(ReflectiveOperationException failure) {
         if (failure.getCause() instanceof LinkageError) {
            return (LinkageError)failure.getCause();
         }
         // Other reflective failures, such as ClassNotFoundException, fall back to
         // IncompatibleClassChangeError. The checks below replace that with a specific error for
         // three exception types.
         LinkageError failed = new IncompatibleClassChangeError(failure.getMessage());
         if (failure instanceof IllegalAccessException) {
            failed = new IllegalAccessError(failure.getMessage());
         }
         if (failure instanceof NoSuchMethodException) {
            failed = new NoSuchMethodError(failure.getMessage());
         }
         if (failure instanceof NoSuchFieldException) {
            failed = new NoSuchFieldError(failure.getMessage());
         }
         // The cause becomes the original's cause if it has one, otherwise the reflective
         // exception itself. For example, a NoSuchMethodException with no cause becomes a
         // NoSuchMethodError whose cause is that exception.
         failed.initCause(failure.getCause() == null ? failure : failure.getCause());
         return failed;
      }

      /**
       * Throws any Throwable, checked or not, without declaring it, by casting to the erased type
       * variable T. It never returns; the RuntimeException return type only lets callers write
       * throw pass(e).
       */
      static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
         throw (T)failure;
      }

      static {
         // 66 slots, one for each wrapper index from 0 to 65.
         cells = new AtomicReferenceArray<LinkageCell>(66);
      }
   }
}
