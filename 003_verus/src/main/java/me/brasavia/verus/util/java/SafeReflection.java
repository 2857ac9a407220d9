package me.brasavia.verus.util.java;

import java.lang.reflect.Field;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.SimpleCommandMap;

/**
 * Reads the server's private fields that Bukkit has no getter for.
 */
public final class SafeReflection {
    private SafeReflection() {
    }

    public static SimpleCommandMap getCommandMap() {
        // The server's own command map, so changes to it are changes to the server's commands.
        return (SimpleCommandMap) getField(Bukkit.getServer(), "commandMap");
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Command> getKnownCommands(SimpleCommandMap commandMap) {
        // The map held in the field itself: Field.get hands back the same object.
        return (Map<String, Command>) getField(commandMap, "knownCommands");
    }

    /** The value of the named field, looked up from the object's class up through its superclasses. */
    public static Object getField(Object object, String name) {
        // Walks up from the runtime class. The first class that declares the name wins, so a
        // subclass field hides one above it.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // No class up the chain declares the name.
        throw new IllegalArgumentException(object.getClass().getName() + " has no field " + name);
    }

    // for the packet layer
    /** The value of the field declared by the class itself (static when object is null). */
    public static Object getLocalField(Class<?> type, Object object, String name) {
        try {
            // Looks only in the given class; superclasses are not searched.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // for the 1_8_R3 and 1_15_R1 wrappers
    /** The first field that the class itself declares under one of the names, made accessible; null when it has none of them. */
    public static Field access(Class<?> type, String... names) {
        // Names are tried in order, and the first one the class declares is returned.
        for (String name : names) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException | NullPointerException e) {
                // a name the class hides (null where it can't be decoded) names no field
                continue;
            }
        }
        return null;
    }

    /** The field's value in the object. */
    public static Object fetch(Field field, Object object) {
        try {
            // The object is ignored for a static field, so null works there.
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
