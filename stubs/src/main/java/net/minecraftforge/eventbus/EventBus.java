// Stand-in for Forge's event bus, not the real one.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
	private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

	// a class: its static @SubscribeEvent methods; an object: its instance ones
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
			if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) listeners.add(Map.entry(target, m));
		}
	}

	// reaches each subscriber whose parameter type the event is
	public void post(Object event) {
		for (Map.Entry<Object, Method> l : List.copyOf(listeners)) {
			if (!l.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				l.getValue().invoke(l.getKey(), event);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
