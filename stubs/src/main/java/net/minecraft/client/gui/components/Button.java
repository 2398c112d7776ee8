// Stand-in for Minecraft's Button, not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
	private Component f_93620_;
	private final OnPress f_93717_;
	private int x, y, width, height;

	public interface OnPress {
		void m_93750_(Button button);
	}

	private Button(Component message, OnPress onPress) {
		this.f_93620_ = message;
		this.f_93717_ = onPress;
	}

	public static Builder m_253074_(Component message, OnPress onPress) {
		return new Builder(new Button(message, onPress));
	}

	public static class Builder {
		private final Button button;

		Builder(Button button) {
			this.button = button;
		}

		public Builder m_252987_(int x, int y, int width, int height) {
			button.x = x;
			button.y = y;
			button.width = width;
			button.height = height;
			return this;
		}

		public Button m_253136_() {
			return button;
		}
	}

	@Override
	public boolean m_6375_(double mx, double my, int b) {
		// No active or visible check and no click sound here, unlike Minecraft's buttons.
		if (b != 0 || mx < x || my < y || mx >= x + width || my >= y + height) return false;
		f_93717_.m_93750_(this);
		return true;
	}

	/**
	 * Records the bounds and label instead of drawing, ignoring the mouse position Minecraft uses
	 * for hover.
	 */
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		g.drawn.add("button " + x + " " + y + " " + width + " " + height + " " + f_93620_.getString());
	}

	public void m_93666_(Component message) { this.f_93620_ = message; }
	public Component m_6035_() { return f_93620_; }
	public int m_252754_() { return x; }
	public int m_252907_() { return y; }
	public int m_5711_() { return width; }
}
