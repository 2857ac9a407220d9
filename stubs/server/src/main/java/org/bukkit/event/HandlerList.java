// Stand-in for the Bukkit API: the listeners of one event type.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();
    private final List<Registered> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    public void register(Plugin plugin, Listener listener, EventPriority priority, boolean ignoreCancelled,
            Consumer<Event> executor) {
        this.handlers.add(new Registered(plugin, listener, priority, ignoreCancelled, executor));
        this.handlers.sort(Comparator.comparing(r -> r.priority));
    }

    public void call(Event event) {
        for (Registered registered : new ArrayList<>(this.handlers)) {
            if (registered.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            // A listener that throws stops the rest and reaches the caller; Bukkit logs it and
            // goes on.
            registered.executor.accept(event);
        }
    }

    public int size() {
        return this.handlers.size();
    }

    public void unregister(Listener listener) {
        this.handlers.removeIf(r -> r.listener == listener);
    }

    public void unregister(Plugin plugin) {
        this.handlers.removeIf(r -> r.plugin == plugin);
    }

    public static void unregisterAll(Listener listener) {
        ALL.forEach(list -> list.unregister(listener));
    }

    public static void unregisterAll(Plugin plugin) {
        ALL.forEach(list -> list.unregister(plugin));
    }

    private static final class Registered {
        final Plugin plugin;
        final Listener listener;
        final EventPriority priority;
        final boolean ignoreCancelled;
        final Consumer<Event> executor;

        Registered(Plugin plugin, Listener listener, EventPriority priority, boolean ignoreCancelled,
                Consumer<Event> executor) {
            this.plugin = plugin;
            this.listener = listener;
            this.priority = priority;
            this.ignoreCancelled = ignoreCancelled;
            this.executor = executor;
        }
    }
}
