// Stand-in for Minecraft's Window: no GLFW window, only a handle; not the real class.
package com.mojang.blaze3d.platform;

public class Window {
	public long m_85439_() {
		return 0L;
	}
}
