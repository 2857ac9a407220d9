package me.brasavia.launcher;

/**
 * What the launcher starts: VerusPlugin. The launcher's onDisable calls shutdown() with no
 * argument, which hands on the running launcher.
 */
public interface VerusLaunch {
    void launch(VerusLauncher plugin);

    void shutdown(VerusLauncher plugin);

    /**
     * This shuts down against the launcher getPlugin returns, for callers that hold none.
     */
    default void shutdown() {
        this.shutdown(VerusLauncher.getPlugin());
    }
}
