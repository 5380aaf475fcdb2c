// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private record Handler(Listener listener, Method method, EventHandler options) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * Registers the listener's @EventHandler methods, private ones included, by the event type they take.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler options = method.getAnnotation(EventHandler.class);
            if (options == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                continue;
            method.setAccessible(true);
            handlers.add(new Handler(listener, method, options));
        }
        handlers.sort(Comparator.comparing(handler -> handler.options.priority()));
    }

    /**
     * Runs the handlers by priority; those with ignoreCancelled are skipped once the event is cancelled.
     */
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event))
                continue;
            if (handler.options.ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled())
                continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
