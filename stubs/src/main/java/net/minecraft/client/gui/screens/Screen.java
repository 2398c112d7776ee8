// Stand-in for Minecraft's Screen, not the real class.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Unlike Minecraft's Screen, init posts only Forge's Init.Post event and no Pre, render draws only
 * the Button children, renderBackground draws nothing, and keys other than Esc reach no child.
 */
public abstract class Screen implements GuiEventListener {
	protected final Component f_96539_;
	protected Minecraft f_96541_;
	protected Font f_96547_;
	public int f_96543_;
	public int f_96544_;
	private final List<GuiEventListener> children = new ArrayList<>();

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	public final void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		children.clear();
		m_7856_();
		MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::m_142416_));
	}

	protected void m_7856_() {}

	protected <T extends GuiEventListener> T m_142416_(T widget) {
		children.add(widget);
		return widget;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (GuiEventListener c : children) if (c.m_6375_(mouseX, mouseY, button)) return true;
		return false;
	}

	// Esc closes the screen
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode != 256) return false;
		f_96541_.m_91152_(null);
		return true;
	}

	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		for (GuiEventListener c : children) if (c instanceof Button b) b.m_88315_(g, mouseX, mouseY, partialTick);
	}

	public void m_86600_() {}

	public void m_280273_(GuiGraphics g) {}

	public void m_7861_() {}

	public boolean m_7043_() {
		return true;
	}
}
