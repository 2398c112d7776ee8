// Stand-in for Minecraft's GuiEventListener, not the real interface.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
	default void m_94757_(double mouseX, double mouseY) {}
	default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
	default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
	default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
	default boolean m_7920_(int keyCode, int scanCode, int modifiers) { return false; }
}
