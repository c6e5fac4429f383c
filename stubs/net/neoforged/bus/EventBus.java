// Stand-in for NeoForge's event bus implementation net.neoforged.bus.EventBus (the real one is not available here).
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.IModBusEvent;

/**
 * A mod bus ({@code modBus = true}) takes only {@link IModBusEvent}s, the game bus only the others;
 * registering or posting the wrong kind throws, as mixing them is a mistake.
 *
 * <p>Listeners added as a lambda or method reference without a Class carry no readable event
 * type (the lambda class is hidden and its accept(Object) is erased). For those the bus tries the
 * listener: the lambda's own cast of the event to its parameter type throws ClassCastException
 * before any mod code runs; such a cast failure (recognised by its top visible stack frame being
 * this bus, or by its message naming the event class) means "not my event" and is remembered per
 * event class. A ClassCastException thrown by the listener's body is rethrown.
 */
public class EventBus implements IEventBus {
    private final String name;
    private final boolean modBus;
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<List<Object>> registeredMethods = new HashSet<>();

    public EventBus(String name, boolean modBus) {
        this.name = name;
        this.modBus = modBus;
    }

    public String getName() {
        return name;
    }

    /** Whether events of this type belong on this bus ({@code Event} itself fits both). */
    public boolean accepts(Class<?> eventType) {
        return eventType == Event.class || IModBusEvent.class.isAssignableFrom(eventType) == modBus;
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)
                    && Modifier.isStatic(method.getModifiers()) == isClass) {
                registerMethod(isClass ? null : target, method);
            }
        }
    }

    /** Adds one @SubscribeEvent method (target null for a static one); a repeat is a no-op. */
    public synchronized void registerMethod(Object target, Method method) {
        Class<?>[] params = method.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
            throw new IllegalArgumentException("@SubscribeEvent method " + method
                    + " must take exactly one Event parameter");
        }
        Class<?> eventType = params[0];
        checkFits(eventType, method.toString());
        List<Object> key = List.of(target == null ? method.getDeclaringClass() : new Identity(target), method);
        if (!registeredMethods.add(key)) {
            return;
        }
        method.setAccessible(true);
        SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
        Consumer<Event> call = event -> {
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException re) throw re;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        add(new Listener(annotation.priority(), annotation.receiveCanceled(), eventType, call));
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(EventPriority.NORMAL, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        Class<?> type = declaredEventType(listener);
        if (type != null) {
            addListener(priority, (Class<T>) type, listener);
        } else {
            add(new Listener(priority, false, null, (Consumer<Event>) listener));
        }
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        addListener(EventPriority.NORMAL, eventType, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, Class<T> eventType,
                                                            Consumer<T> listener) {
        checkFits(eventType, String.valueOf(listener));
        // receiveCanceled is always false here; NeoForge's IEventBus also has addListener
        // overloads that take it.
        add(new Listener(priority, false, eventType, (Consumer<Event>) listener));
    }

    @Override
    public <T extends Event> T post(T event) {
        if (!accepts(event.getClass())) {
            throw new IllegalArgumentException(event.getClass().getName() + " cannot be posted on " + name);
        }
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = List.copyOf(listeners);
        }
        for (Listener listener : snapshot) {
            if (event instanceof ICancellableEvent c && c.isCanceled() && !listener.receiveCanceled) {
                continue;
            }
            if (listener.eventType != null) {
                if (listener.eventType.isInstance(event)) {
                    listener.consumer.accept(event);
                }
            } else {
                callUntyped(listener, event);
            }
        }
        return event;
    }

    private void callUntyped(Listener listener, Event event) {
        Class<?> eventClass = event.getClass();
        if (listener.rejected.contains(eventClass)) {
            return;
        }
        try {
            listener.consumer.accept(event);
        } catch (ClassCastException e) {
            if (!isListenerCast(e, eventClass)) {
                throw e;
            }
            listener.rejected.add(eventClass);
        }
    }

    private static boolean isListenerCast(ClassCastException e, Class<?> eventClass) {
        StackTraceElement[] trace = e.getStackTrace();
        if (trace.length > 0) {
            String top = trace[0].getClassName();
            return top.contains("$$Lambda")
                    || (top.equals(EventBus.class.getName()) && trace[0].getMethodName().equals("callUntyped"));
        }
        String message = e.getMessage();
        return message == null || message.startsWith("class " + eventClass.getName() + " cannot be cast");
    }

    /** The event type of a listener that is an ordinary class (not a hidden lambda), or null. */
    private static Class<?> declaredEventType(Object listener) {
        Class<?> c = listener.getClass();
        if (c.isHidden() || c.isSynthetic()) {
            return null;
        }
        for (Method method : c.getMethods()) {
            if (method.getName().equals("accept") && !method.isBridge() && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                return method.getParameterTypes()[0];
            }
        }
        return null;
    }

    private void checkFits(Class<?> eventType, String what) {
        if (!accepts(eventType)) {
            throw new IllegalArgumentException(what + " listens to " + eventType.getName()
                    + ", which does not belong on " + name);
        }
    }

    private void add(Listener listener) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= listener.priority.ordinal()) {
            i++;
        }
        listeners.add(i, listener);
    }

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> eventType;
        final Consumer<Event> consumer;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> eventType, Consumer<Event> consumer) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.eventType = eventType;
            this.consumer = consumer;
        }
    }

    /** Identity wrapper so registered objects are told apart by identity, not equals(). */
    private record Identity(Object target) {
        @Override
        public boolean equals(Object o) {
            return o instanceof Identity other && other.target == target;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(target);
        }
    }
}
