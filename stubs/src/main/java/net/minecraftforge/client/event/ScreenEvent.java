// Stand-in for Forge's ScreenEvent, not the real class.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

/**
 * Unlike Forge's, Init has no Pre subclass and no removeListener, and these events extend no Event
 * base class.
 */
public class ScreenEvent {
	private final Screen screen;

	protected ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public static class Init extends ScreenEvent {
		private final List<GuiEventListener> listeners;
		private final Consumer<GuiEventListener> add;

		protected Init(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> add) {
			super(screen);
			this.listeners = listeners;
			this.add = add;
		}

		public List<GuiEventListener> getListenersList() {
			return Collections.unmodifiableList(listeners);
		}

		public void addListener(GuiEventListener listener) {
			add.accept(listener);
		}

		public static class Post extends Init {
			public Post(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> add) {
				super(screen, listeners, add);
			}
		}
	}
}
