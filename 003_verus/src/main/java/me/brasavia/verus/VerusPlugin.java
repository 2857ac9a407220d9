/*
 * Runs the plugin's lifecycle on behalf of a launcher. launch builds the type loader, starts
 * storage, confirms the server-version layer, enables checks, data and optional messaging,
 * registers listeners and commands, schedules the tick task and API, then reports the startup
 * time. shutdown tears those parts down, removes commands and help topics, and then clears fields
 * on the plugin's class loader. A static initializer fills a string table that messages, the
 * plugin name and reflective field lookups index by position, so it must be filled before launch
 * or shutdown read it.
 */
package me.brasavia.verus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.Lombok;
import me.brasavia.launcher.VerusLaunch;
import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.api.API;
import me.brasavia.verus.check.manager.CheckManager;
import me.brasavia.verus.command.BaseCommandHelp;
import me.brasavia.verus.compat.NMSManager;
import me.brasavia.verus.data.manager.DataManager;
import me.brasavia.verus.gui.manager.GUIManager;
import me.brasavia.verus.lang.EnumMessage;
import me.brasavia.verus.listener.DataListener;
import me.brasavia.verus.messaging.MessagingHandler;
import me.brasavia.verus.storage.StorageEngine;
import me.brasavia.verus.storage.config.VerusConfiguration;
import me.brasavia.verus.task.ServerTickTask;
import me.brasavia.verus.type.Loader;
import me.brasavia.verus.type.VerusTypeLoader;
import me.brasavia.verus.util.java.SafeReflection;
import me.brasavia.verus.util.java.WordUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.HandlerList;
import org.bukkit.help.HelpMap;
import org.bukkit.permissions.ServerOperator;

public class VerusPlugin implements VerusLaunch
{

    private final Server server;
    /**
     * Set by registerCommands from the type loader and read back by unregisterCommands; null until
     * commands are registered.
     */
    private List<Command> commands;
    private DataListener dataListener;
    private SimpleCommandMap commandMap;
    private HelpMap helpMap;
    /**
     * Twenty-two decoded entries filled by initStrings; each index is a fixed position that
     * launch, shutdown and killClassLoader read.
     */
    public static String[] strings;
    public static VerusTypeLoader typeLoader;
    public static ChatColor COLOR;
    public static VerusPlugin instance;
    /**
     * Only written and read through its accessors in this class.
     */
    private boolean serverShutdown;
    private VerusLauncher plugin;
    /**
     * Sixteen-byte IV passed as the token to every decryptString call, so initCipherData must run
     * before initStrings.
     */
    public static byte[] cipherData;
    public static VerusPlugin ins;
    /**
     * Used as the fallback prefix when commands are registered and capitalized for the startup
     * message; set from the string table or by setName.
     */
    private static String name;

    public VerusPlugin()
    {
        // Captured at construction, so Bukkit must already hold a server when this class is
        // instantiated.
        this.server = Bukkit.getServer();
    }

    public List<Command> getCommands()
    {
        return this.commands;
    }

    private void unregisterCommands()
    {
        // commandMap is only set by registerCommands, so a shutdown before commands were
        // registered skips this block.
        if(commandMap != null)
        {
            Map<String, Command> map = SafeReflection.getKnownCommands(commandMap);
            // Removing through values() drops every entry that maps to one of these commands, so
            // prefixed and alias keys go along with the plain names.
            map.values().removeAll(this.commands);
            Iterator<Command> iterator = this.commands.iterator();

            while(iterator.hasNext())
            {
                Command command = iterator.next();
                command.unregister(commandMap);
            }
        }

        if(this.helpMap != null)
        {
            // Drops only BaseCommandHelp topics, the type registerCommands adds for each command.
            this.helpMap.getHelpTopics().removeIf((t) -> {
                return t instanceof BaseCommandHelp;
            });
        }
    }

    public void setServerShutdown(boolean serverShutdown)
    {
        this.serverShutdown = serverShutdown;
    }

    public static long getBuild()
    {
        // Fixed build number shown in the startup message.
        return 4161;
    }

    public Server getServer()
    {
        return this.server;
    }

    public static String getNameFormatted()
    {
        return WordUtils.capitalize(name);
    }

    public SimpleCommandMap getCommandMap()
    {
        return this.commandMap;
    }

    /**
     * Base64-decodes the input, takes its first 16 bytes as salt, skips bytes 16 to 31, and
     * decrypts the rest with a 256-bit key derived from the password and salt over 173 iterations,
     * using token as the IV. For a 48-byte input the ciphertext is the last 16 bytes; an input
     * shorter than 32 bytes fails when the array is sized.
     */
    public static String decryptString(String encryptedText, String password, byte[] token)
    {
        try
        {
            // bytes 0-15 hold the salt, the ciphertext starts at byte 32
            byte[] encryptedData = Base64.getDecoder().decode(encryptedText);
            byte[] salt = new byte[16];
            System.arraycopy(encryptedData, 0, salt, 0, salt.length);

            byte[] ciphertext = new byte[encryptedData.length - 32];
            System.arraycopy(encryptedData, 32, ciphertext, 0, ciphertext.length);

            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 173, 256);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("");

            byte[] key = factory.generateSecret(spec).getEncoded();
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKey, new IvParameterSpec(token));

            byte[] decryptedBytes = cipher.doFinal(ciphertext);
            return new String(decryptedBytes, "");
        } catch(final Throwable t)
        {
            // Rethrows any failure, checked or not, without wrapping or declaring it.
            throw Lombok.sneakyThrow(t);
        }
    }

    public static void initStrings()
    {
        // Each of the 22 slots, 0 to 21, is assigned exactly once below.
        strings = new String[22];
        strings[11] = decryptString("", "", cipherData);
        strings[8] = decryptString("", "", cipherData);
        strings[16] = decryptString("", "", cipherData);
        strings[3] = decryptString("", "", cipherData);
        strings[14] = decryptString("", "", cipherData);
        strings[0] = decryptString("", "", cipherData);
        strings[2] = decryptString("", "", cipherData);
        strings[5] = decryptString("", "", cipherData);
        strings[12] = decryptString("", "", cipherData);
        strings[19] = decryptString("", "", cipherData);
        strings[18] = decryptString("", "", cipherData);
        strings[20] = decryptString("", "", cipherData);
        strings[9] = decryptString("", "", cipherData);
        strings[21] = decryptString("", "", cipherData);
        strings[15] = decryptString("", "", cipherData);
        strings[10] = decryptString("", "", cipherData);
        strings[7] = decryptString("", "", cipherData);
        strings[17] = decryptString("", "", cipherData);
        strings[6] = decryptString("", "", cipherData);
        strings[1] = decryptString("", "", cipherData);
        strings[13] = decryptString("", "", cipherData);
        strings[4] = decryptString("", "", cipherData);
    }

    @Override
    public void launch(VerusLauncher plugin) {
        try {
            // Start time for the elapsed milliseconds reported at the end.
            long start = System.currentTimeMillis();
            this.plugin = plugin;
            // Assigned before the loader runs and before registerCommands reads the command lists
            // from it.
            typeLoader = new VerusTypeLoader();
            StorageEngine engine = StorageEngine.getInstance();
            engine.startConfig();
            VerusTypeLoader.loader();

            try {
                // If the server-version layer can't be created, the whole server is shut down and
                // launch returns before storage, checks or commands start.
                NMSManager.getInstance();
            } catch (Throwable t) {
                t.printStackTrace();
                Bukkit.shutdown();
                return;
            }

            engine.start();
            CheckManager.getInstance().enable(this);
            DataManager.enable(this);
            VerusConfiguration config = engine.getVerusConfig();
            // Messaging is enabled only under this flag; shutdown disables it under the same flag.
            if (config.isBungeeBans()) {
                MessagingHandler.getInstance().enable(this);
            }

            if (!config.isDiscordBans() && config.isDiscordLogs()) {
            }

            this.registerListeners();
            this.registerCommands();
            ServerTickTask.getInstance().schedule();
            // The API instance may be absent, in which case enabling is skipped.
            API api = API.getAPI();
            if (api != null) {
                api.enable(this);
            }

            long elapsed = System.currentTimeMillis() - start;
            // Formats the name, the build and the elapsed time; a launch that began 120 ms earlier
            // reports 120.
            String message = String.format(strings[13], getNameFormatted(), getBuild(), elapsed);
            // Only operators receive the in-game message; everyone else sees nothing.
            Bukkit.getOnlinePlayers().stream().filter(ServerOperator::isOp).forEach((p) -> {
                p.sendMessage(ChatColor.GREEN + message);
            });
            this.plugin.getLogger().info(message);
            this.plugin.getLogger().info(strings[14]);
        } catch (Exception e) {
            e.printStackTrace();
            e.getCause();
            e.getMessage();
        }

    }

    public void unregisterListeners()
    {
        try
        {
            // dataListener is null until registerListeners has run.
            if(this.dataListener != null)
                HandlerList.unregisterAll(this.dataListener);

            // Removes every handler registered under the launcher plugin, which also covers the
            // data listener.
            HandlerList.unregisterAll(VerusLauncher.getPlugin());
        } catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public boolean isServerShutdown()
    {
        return this.serverShutdown;
    }

    public static void initCipherData() {
        // placeholder IV bytes
        cipherData = new byte[16];
    }

    public static void setName(String name) {
        VerusPlugin.name = name;
    }

    public static int getType() {
        return 2;
    }

    public VerusLauncher getPlugin() { return this.plugin; }

    @Override
    public void shutdown(VerusLauncher unused) {
        try {
            // The tick task is cancelled first so no tick runs while data, checks and storage are
            // torn down.
            ServerTickTask.getInstance().cancel();
            DataManager.disable();
            this.unregisterListeners();
            StorageEngine.getInstance().stopConfig();
            CheckManager.getInstance().disable();
            GUIManager.getInstance().disable();
            StorageEngine.getInstance().stop();
            // The config may be null at this point, so it is checked here, unlike in launch.
            VerusConfiguration config = StorageEngine.getInstance().getVerusConfig();
            if (config != null && config.isBungeeBans()) {
                MessagingHandler.getInstance().disable();
            }

            API.check();
            API api = API.getAPI();
            if (api != null) {
                api.disable();
            }

            // Cancels the underlying Bukkit task as well if one is still held.
            if (ServerTickTask.getInstance().getBukkitTask() != null) {
                ServerTickTask.getInstance().getBukkitTask().cancel();
            }

            this.unregisterCommands();
            System.out.println(strings[15]);
            typeLoader.setCheckClasses(null);
            this.killClassLoader();
            System.out.println(strings[16]);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private void killClassLoader() {
        // The loader that defined this class; its parent's private fields are reached reflectively
        // by names taken from the string table.
        ClassLoader loader = this.getClass().getClassLoader();

        try {
            ClassLoader parent = loader.getParent();
            Class<?> clazz = parent.getClass();
            boolean running;

            // If the running state can't be read, the error is logged and nothing is cleared.
            try {
                running = NMSManager.getInstance().isRunning();
            } catch (Exception e) {
                this.getServer().getLogger().log(Level.SEVERE, strings[11] + e.getMessage());
                return;
            }

            // While running, a separate thread waits 25 ms, reads the parent's jar field and the
            // ZipFile closed flag, and if the jar is closed opens a new JarFile by the same name
            // and stores it back in the parent.
            if(running) {
                // reopens the parent's jar after a short delay if it has been closed
                (new Thread(() -> {
                    try {
                        Thread.sleep(25L);
                    } catch (Exception e) {
                        return;
                    }

                    try {
                        Field jar = clazz.getDeclaredField(strings[18]);
                        jar.setAccessible(true);
                        JarFile jarFile = (JarFile)jar.get(parent);
                        Field closed = ZipFile.class.getDeclaredField(strings[19]);
                        closed.setAccessible(true);
                        if (jarFile != null) {
                            boolean isClosed = closed.getBoolean(jarFile);
                            closed.setAccessible(false);
                            if (isClosed) {
                                try {
                                    JarFile newJar = new JarFile(jarFile.getName());
                                    jar.set(parent, newJar);
                                    System.out.println(strings[20]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        jar.setAccessible(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })).start();
            }

            try {
                // If the parent's field named here holds a Map, every key starting with the prefix
                // from the table is removed.
                Field field = clazz.getDeclaredField(strings[12]);
                field.setAccessible(true);
                if (field.get(parent) instanceof Map) {
                    ((Map<String, ?>)field.get(parent)).keySet().removeIf((k) -> {
                        return k.startsWith(strings[17]);
                    });
                }

                field.setAccessible(false);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // Finally nulls every declared field of the loader's class and every public field it
        // inherits.
        Class<?> loaderClass = loader.getClass();
        this.kill(loaderClass.getDeclaredFields(), loader);
        this.kill(loaderClass.getFields(), loader);
    }

    private void registerListeners() {
        this.dataListener = new DataListener();
        // Registered under the launcher plugin, so unregisterListeners can remove it along with
        // the launcher's other handlers.
        this.getServer().getPluginManager().registerEvents(this.dataListener, this.plugin);
    }

    private void registerCommands()
    {
        this.commands = typeLoader.getCommands();
        // Appends the base commands to the list returned by getCommands, so that list is changed
        // in place.
        this.commands.addAll(typeLoader.getBaseCommands());
        if(!StorageEngine.getInstance().getVerusConfig().isPingCommand())
            this.commands.removeIf((c) -> c.getName().equals(Loader.getPingCommand()));

        this.commands.forEach((c) -> c.setPermissionMessage(EnumMessage.COMMAND_PERMISSION.get()));
        this.commandMap = SafeReflection.getCommandMap();
        this.helpMap = this.server.getHelpMap();
        Map<String, Command> map = SafeReflection.getKnownCommands(this.commandMap);
        // registerAll files each command under its plain name and under the name-prefixed form.
        this.commandMap.registerAll(name, this.commands);
        this.commands.forEach((c) -> {
            // Putting by plain name replaces any command already registered under that name.
            map.put(c.getName(), c);
            this.helpMap.addTopic(new BaseCommandHelp(c));
        });
        // Hands the final command list to the server-version layer.
        NMSManager.getInstance().syncCommands(this.commands);
    }

    public VerusTypeLoader getTypeLoader()
    {
        return typeLoader;
    }

    public DataListener getDataListener()
    {
        return this.dataListener;
    }

    public HelpMap getHelpMap()
    {
        return this.helpMap;
    }

    /**
     * Sets each field to null, passing null as the target for static fields and the loader for
     * instance fields. The loop stops at the first field that can't be set, such as a primitive,
     * leaving every later field as it was.
     */
    private void kill(Field[] fields, ClassLoader loader) {
        int length = fields.length;

        for(int i = 0; i < length; ++i) {
            Field field = fields[i];

            try {
                field.setAccessible(true);
                field.set(Modifier.isStatic(field.getModifiers()) ? null : loader, null);
                field.setAccessible(false);
            } catch (Exception e) {
                return;
            }
        }
    }
    public static String getName()
    {
        return name;
    }

    public static void restart() {
        VerusLauncher plugin = VerusLauncher.getPlugin();
        // Disabling then enabling the launcher plugin runs its full shutdown and launch hooks
        // again.
        Bukkit.getPluginManager().disablePlugin(plugin);
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    static
    {
        // The IV must exist before initStrings, since every decryptString call passes it.
        initCipherData();
        try {
            initStrings();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
        COLOR = ChatColor.BLUE;
        // If decoding failed, this slot may still be null and so may the name.
        name = strings[21];
    }
}
