// Stand-in for Minecraft's KeyboardHandler, not the real class.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class KeyboardHandler {
	private final Minecraft f_90867_;

	public KeyboardHandler(Minecraft minecraft) {
		this.f_90867_ = minecraft;
	}

	// key press (action 0 release, 1 press, 2 repeat): to the open screen, else to the bindings
	public void m_90893_(long window, int key, int scanCode, int action, int modifiers) {
		InputConstants.Key k = InputConstants.m_84827_(key, scanCode);
		Screen screen = f_90867_.f_91080_;
		if (screen != null) {
			if (action == 0) screen.m_7920_(key, scanCode, modifiers);
			else screen.m_7933_(key, scanCode, modifiers);
		} else if (action == 0) {
			KeyMapping.m_90837_(k, false);
		} else {
			KeyMapping.m_90837_(k, true);
			KeyMapping.m_90835_(k);
		}
		MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
	}
}
