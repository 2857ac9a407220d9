package me.brasavia.verus.check.checks.payload;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;

/**
 * Each private static helper below owns one cache slot, from 27 for toBytes through 44 for
 * decryptString12. No two helpers may share a number. Whichever helper fills a slot first fixes
 * the call site, and with it the method type, for every later lookup of that number. A mismatched
 * type then makes invokeExact fail.
 */
@CheckInfo(type = CheckType.PAYLOAD, subType = "A", friendlyName = "Hacked Client", version = CheckVersion.RELEASE, logData = true, maxViolations = 1)
public class CustomPayloadA extends Check implements PacketHandler {

   // Each call site is bootstrapped on first use, kept in the cache, then invoked through its target.
   private static byte[] toBytes(Object c) {
      CallSiteCache cell = CallSiteCache.cells.get(27);
      // A null slot is the only case that bootstraps. If two threads find it empty at the same
      // time, both may bootstrap. Each thread then uses whatever CallSiteCache.keep returns to it.
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = toBytesType();
            // The hex string goes to the bootstrap as the call-site name, together with
            // toBytesType() and this class's lookup. The lookup carries this class's access
            // rights. The type passed here must be the one the invokeExact below is written
            // against.
            cell = CallSiteCache.keep(27, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c33766658655978673664455777542f634f4e634e7554746e3133475565476d3574756c4c664f412f77656e6e7738504654516e5a62544a686b7a5430683945644c6f702b4b4f464d3d", type), null);
         } catch (LinkageError error) {
            // A LinkageError while bootstrapping is not thrown here. It is kept with a null site,
            // and the call below then goes through cell.get() like any other.
            cell = CallSiteCache.keep(27, null, error);
         }
      }

      try {
         // The target is read from the site on every call rather than held in a field. Each call
         // uses whatever target the site holds at that moment.
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // invokeExact matches the static types written at this call, not the runtime types. The
         // (byte[]) cast and the Object-typed argument must stay exactly as toBytesType()
         // declares. Dropping the cast or passing a narrower static type makes the call throw
         // WrongMethodTypeException.
         return (byte[])target.invokeExact(c);
      } catch (Throwable thrown) {
         // Every Throwable, checked or not, goes through CallSiteCache.pass, and the result is
         // thrown. The method therefore never returns normally after a failed call, and no checked
         // exception needs to be declared.
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType toBytesType() {
      Class[] parameterTypes = new Class[]{Object.class};
      return MethodType.methodType(byte[].class, parameterTypes);
   }

   private static SecretKey generateSecret(Object factory, KeySpec pbeKeySpec) {
      CallSiteCache cell = CallSiteCache.cells.get(28);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = generateSecretType();
            cell = CallSiteCache.keep(28, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c33766658655978673664455777542f773949645a69617572723658634c50465a45686c48664d69665162477a323964356a4744703051346442327a38553646347733387a616467747763327532513867314e747369612b5044324338684f6e6c647056505a5a3276755a336e6c78384d76435331356671465a6c51386e77583939352b336565564553556e6d3056657757455a4d304b617566", type), null);
         } catch (LinkageError error) {
            // A failure is stored under slot 28 in the same way as a site would be, so
            // generateSecret does not throw at link time.
            cell = CallSiteCache.keep(28, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // The exact-type rule applies here too. factory must have static type Object and
         // pbeKeySpec static type KeySpec, matching generateSecretType(). The result is cast to
         // SecretKey for the same reason.
         return (SecretKey)target.invokeExact(factory, pbeKeySpec);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType generateSecretType() {
      // Object comes first here, followed by KeySpec. generateSecret passes its arguments in that
      // same order.
      Class[] parameterTypes = new Class[]{Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameterTypes);
   }

   private static SecretKeyFactory getKeyFactory(String algorithm) {
      CallSiteCache cell = CallSiteCache.cells.get(29);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = keyFactoryType();
            cell = CallSiteCache.keep(29, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c33766658655978673664455777542f773949645a69617572723658634c50465a45686c48664b41764d666d7a79794e686c4a77313362375a6738413971376d643535636555624173785a794747517367314c4d55324d642f4d326e594c4a79397470302f4b4b43324e586e3377314e353049547035534c52567a6a4d77327a5a5677644861597a7756557a7a6d42413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(29, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // algorithm is typed String and the result is cast to SecretKeyFactory, which together
         // match keyFactoryType() exactly.
         return (SecretKeyFactory)target.invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType keyFactoryType() {
      Class[] parameterTypes = new Class[]{String.class};
      // This type has the same shape as cipherType() apart from the return class. Keep the two
      // separate so each invokeExact matches its own cast.
      return MethodType.methodType(SecretKeyFactory.class, parameterTypes);
   }

   private static Cipher getCipher(String algorithm) {
      CallSiteCache cell = CallSiteCache.cells.get(30);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = cipherType();
            cell = CallSiteCache.keep(30, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c337665585363414936636b4f485164732f464f6865662f6253386d345a4b324667746c5033446a5844626b375a395a4e4d41443532622f7061327a496c6a56357334632f565a31463254475330514e736b6263462f59655053314338704e6e426d734553424552445662487646374f67795757303d", type), null);
         } catch (LinkageError error) {
            // A failed link for getCipher is kept under slot 30 and not rethrown here. It surfaces
            // only through the invoke below.
            cell = CallSiteCache.keep(30, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // Same pairing as getKeyFactory, but the cast is to Cipher, matching cipherType(). A cast
         // to any other type would change the call type.
         return (Cipher)target.invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType cipherType() {
      Class[] parameterTypes = new Class[]{String.class};
      return MethodType.methodType(Cipher.class, parameterTypes);
   }

   private static void initCipher(Object cipher, int mode, Key key, AlgorithmParameterSpec spec) {
      CallSiteCache cell = CallSiteCache.cells.get(31);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = initCipherType();
            cell = CallSiteCache.keep(31, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c337665585363414936636b4f485164732f464f6865636633507a3030344b47467467337a70644176755a336e6c7835527a447a7831664c784377334d4a7833516a33387a616467747763327532513867314e747369612b5044324338724d32646870312f4f4e432f7962477279793935304479315466724256675855553731397638735874536a6c754f542f7444773d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(31, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // There is no cast or assignment here, so the call's return type is void, which matches
         // Void.TYPE in initCipherType(). mode is passed as a primitive int because the type names
         // Integer.TYPE. Boxing it or widening it would change the call type and break the exact
         // match.
         target.invokeExact(cipher, mode, key, spec);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType initCipherType() {
      // The receiver is declared as Object, not Cipher, so the caller must pass it with static
      // type Object. The order is receiver, mode, key, spec, and it must match the argument order
      // at the invokeExact in initCipher.
      Class[] parameterTypes = new Class[]{Object.class, Integer.TYPE, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(Void.TYPE, parameterTypes);
   }

   private static byte[] transformBytes(Object cipher, byte[] bytes) {
      CallSiteCache cell = CallSiteCache.cells.get(32);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = transformBytesType();
            cell = CallSiteCache.keep(32, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "414435326236305932533437306e6c337665585363414936636b4f485164732f464f686566507a67306d344c4d3031636f6c665a43676a784a5550526a2b42434a77313362375a673841397a6d7a776771673d3d", type), null);
         } catch (LinkageError error) {
            // A link failure is kept under slot 32 and reaches the caller through the invoke
            // below.
            cell = CallSiteCache.keep(32, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         // cipher goes in with static type Object and bytes as byte[], per transformBytesType().
         // Passing a Cipher-typed variable directly would not match.
         return (byte[])target.invokeExact(cipher, bytes);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType transformBytesType() {
      Class[] parameterTypes = new Class[]{Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameterTypes);
   }

   /**
    * decryptString1 to decryptString12 pass the same name string and the same type to the
    * bootstrap, but each has its own slot. decryptStringN uses slot 32 + N, so decryptString5 uses
    * 37 and decryptString12 uses 44. Each one therefore bootstraps its own site on first use.
    */
   private static String decryptString1(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(33);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(33, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            // A link failure for decryptString1 is kept under slot 33 only. The other
            // decryptString helpers still bootstrap their own slots.
            cell = CallSiteCache.keep(33, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * This type is shared by decryptString1 through decryptString12. Changing it changes the call
    * type expected by all twelve, and each of their invokeExact calls must change with it.
    */
   private static MethodType stringType() {
      Class[] parameterTypes = new Class[]{String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, parameterTypes);
   }

   private static String decryptString2(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(34);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(34, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(34, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString3(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(35);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(35, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(35, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString4(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(36);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(36, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(36, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString5(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(37);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(37, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(37, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString6(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(38);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(38, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(38, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString7(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(39);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(39, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(39, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString8(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(40);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(40, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(40, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString9(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(41);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(41, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(41, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString10(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(42);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(42, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(42, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString11(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(43);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(43, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(43, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static String decryptString12(String str, String key, byte[] arr) {
      CallSiteCache cell = CallSiteCache.cells.get(44);
      if(cell == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            MethodType type = stringType();
            cell = CallSiteCache.keep(44, CallSiteCache.site(bootstrap, MethodHandles.lookup(), "427a6f7559724241327a49787944307076644465636838734c6d323955396b33624d466c6666444e79433461506e6c69756c666563674858666d7a38792b7468457a4e7662374633397734317732354f3266585a59514d53556e6d30566577574559704263764c5132693847506d35702b6d584f4c69764d616950667a4e703243334273623774526c51383230475232394a3367516b4d54616d2b6a56355577493878714e38445379576b454f447444683048625078546f586971676c413d3d", type), null);
         } catch (LinkageError error) {
            cell = CallSiteCache.keep(44, null, error);
         }
      }

      try {
         MethodHandle target = ((CallSite)cell.get()).getTarget();
         return (String)target.invokeExact(str, key, arr);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }
}
