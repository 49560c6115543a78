// Stand-in for the Bukkit API (not the real server): loads plug-ins through their plugin.yml,
// enables and disables them, and calls events on the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Registration> registrations = new ArrayList<Registration>();

    private static class Registration {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler handler;

        Registration(Plugin plugin, Listener listener, Method method, EventHandler handler) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.handler = handler;
        }
    }

    /** Loads (not enables) the plug-in in a jar or classes folder, by its plugin.yml. */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException("No plugin.yml in " + file);
        }
        InputStream in = yml.openStream();
        PluginDescriptionFile description = new PluginDescriptionFile(in);
        in.close();
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
        plugin.init(description, new File(Bukkit.getServer().getPluginsFolder(), description.getName()), loader);
        addPlugin(plugin);
        return plugin;
    }

    /** Adds a plug-in made by the host (WorldEdit, WorldGuard) or by loadPlugin. */
    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        // No PluginEnableEvent is called here; Bukkit's loader calls one after onEnable has run.
        if (plugin instanceof JavaPlugin && !plugin.isEnabled()) {
            ((JavaPlugin) plugin).setEnabled(true);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin && plugin.isEnabled()) {
            callEvent(new PluginDisableEvent(plugin));
            ((JavaPlugin) plugin).setEnabled(false);
            Bukkit.getScheduler().cancelTasks(plugin);
            unregister(plugin);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, and a plug-in that is not enabled may still register;
        // Bukkit also takes the listener class's own non-public handlers and throws when the
        // plug-in is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterTypes().length == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                registrations.add(new Registration(plugin, listener, method, handler));
            }
        }
    }

    public void unregister(Listener listener) {
        for (Registration r : new ArrayList<Registration>(registrations)) {
            if (r.listener == listener) {
                registrations.remove(r);
            }
        }
    }

    public void unregister(Plugin plugin) {
        for (Registration r : new ArrayList<Registration>(registrations)) {
            if (r.plugin == plugin) {
                registrations.remove(r);
            }
        }
    }

    /** Calls each handler whose parameter type takes the event, in priority order. */
    public void callEvent(Event event) {
        List<Registration> matching = new ArrayList<Registration>();
        for (Registration r : registrations) {
            if (r.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(r);
            }
        }
        Collections.sort(matching, new Comparator<Registration>() {
            public int compare(Registration a, Registration b) {
                return a.handler.priority().compareTo(b.handler.priority());
            }
        });
        for (Registration r : matching) {
            if (r.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                Bukkit.getLogger().severe("Could not pass event " + event.getEventName() + " to " + r.plugin.getName() + ": " + e.getCause());
                // In strict mode a handler's failure stops the dispatch and is thrown to the
                // caller; Bukkit only logs it and goes on to the next handler.
                if (Bukkit.getServer().isStrict()) {
                    throw new IllegalStateException(e.getCause());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
