package me.brasavia.verus.check.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.ServerVersion;
import me.brasavia.verus.data.version.ClientVersion;

/**
 * What a check is: its type and sub type, its name, how far it is released, its violation bounds and
 * the client and server versions it does not run on.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckInfo {
    /**
     * RUNTIME retention lets Check read these values with getAnnotation; with a shorter retention,
     * info would be null.
     */
    CheckType type();

    String subType();

    String friendlyName();

    CheckVersion version();

    int maxViolations() default 20;

    double minViolations() default 0.0;

    boolean logData() default false;

    boolean schem() default false;

    boolean heavy() default false;

    ClientVersion unsupportedAtleast() default ClientVersion.VERSION_UNSUPPORTED;

    /**
     * The default is the newest ServerVersion listed.
     */
    ServerVersion unsupportedServerAtleast() default ServerVersion.v1_17_R1;

    ServerVersion[] unsupportedServers() default {};

    ClientVersion[] unsupportedVersions() default {};

    // added for premium 003
    boolean butterfly() default false;
}
