// Stand-in for Minecraft's Font: every character 6 px wide; not the real class.
package net.minecraft.client.gui;

public class Font {
	public int m_92895_(String s) {
		return s.length() * 6;
	}

	public String m_92834_(String s, int width) {
		return s.substring(0, Math.min(s.length(), Math.max(0, width / 6)));
	}
}
