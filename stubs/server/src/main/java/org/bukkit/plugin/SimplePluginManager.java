// Stand-in for the Bukkit API: loads plugins by their plugin.yml, enables them and dispatches events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePluginManager implements PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<PluginClassLoader> loaders = new CopyOnWriteArrayList<>();

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    /** Loads a plugin from a jar or a folder that holds its plugin.yml, and runs its onLoad. */
    public Plugin loadPlugin(File file, File pluginsFolder) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL());
        this.loaders.add(loader);
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this.server, description, new File(pluginsFolder, description.getName()));
        this.plugins.put(description.getName(), plugin);
        plugin.onLoad();
        return plugin;
    }

    @Override
    public Plugin getPlugin(String name) {
        return this.plugins.get(name);
    }

    @Override
    public Plugin[] getPlugins() {
        return this.plugins.values().toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            this.server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
        }
    }

    /** Enables the plugins, each after the plugins it depends on. */
    public void enablePlugins(List<Plugin> plugins) {
        Set<Plugin> done = new HashSet<>();
        plugins.forEach(plugin -> enableAfterDepends(plugin, done));
    }

    private void enableAfterDepends(Plugin plugin, Set<Plugin> done) {
        if (plugin != null && done.add(plugin)) {
            plugin.getDescription().getDepend().forEach(name -> enableAfterDepends(getPlugin(name), done));
            enablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            this.server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
        }
        this.server.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    public void disablePlugins() {
        for (Plugin plugin : getPlugins()) {
            disablePlugin(plugin);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            handlerList(type).register(plugin, listener, handler.priority(), handler.ignoreCancelled(), event -> {
                if (!type.isInstance(event)) {
                    return;
                }
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    this.server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName()
                            + " to " + plugin.getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private static HandlerList handlerList(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No static getHandlerList in " + type.getName());
    }

    @Override
    public void callEvent(Event event) {
        if (event.isAsynchronous() && this.server.isPrimaryThread()) {
            throw new IllegalStateException(event.getEventName() + " cannot be triggered asynchronously from primary server thread.");
        }
        event.getHandlers().call(event);
    }

    /** A plugin's classes; a class it lacks is looked up in the other loaded plugins, as a server does. */
    private final class PluginClassLoader extends URLClassLoader {
        PluginClassLoader(URL url) {
            super(new URL[] {url}, SimplePluginManager.class.getClassLoader());
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException e) {
                for (PluginClassLoader other : SimplePluginManager.this.loaders) {
                    Class<?> found = other == this ? null : other.findOwn(name);
                    if (found != null) {
                        return found;
                    }
                }
                throw e;
            }
        }

        private synchronized Class<?> findOwn(String name) {
            Class<?> found = findLoadedClass(name);
            try {
                return found != null ? found : super.findClass(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
