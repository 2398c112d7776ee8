// Stand-in for Minecraft's GuiGraphics: no renderer, it records each text and button drawn, with its position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
	public final List<String> drawn = new ArrayList<>();

	/**
	 * These three draw and record nothing, unlike Minecraft's, which paint on the screen.
	 */
	public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
	public void m_280656_(int x1, int x2, int y, int color) {}
	public void m_280315_(int x, int y1, int y2, int color) {}

	public int m_280488_(Font font, String text, int x, int y, int color) {
		drawn.add(String.format("text %d %d %06X %s", x, y, color & 0xFFFFFF, text));
		return x + font.m_92895_(text);
	}

	public int m_280430_(Font font, Component text, int x, int y, int color) {
		return m_280488_(font, text.getString(), x, y, color);
	}

	public void m_280137_(Font font, String text, int x, int y, int color) {
		m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
	}

	public void m_280653_(Font font, Component text, int x, int y, int color) {
		m_280137_(font, text.getString(), x, y, color);
	}
}
