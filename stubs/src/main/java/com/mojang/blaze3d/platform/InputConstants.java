// Stand-in for Minecraft's InputConstants (GLFW key codes and names), not the real class.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class InputConstants {
	// keys held down now, as GLFW would report them
	public static final Set<Integer> DOWN = new HashSet<>();
	private static final Map<String, Integer> CODES = Map.of("space", 32, "escape", 256, "tab", 258,
			"left.shift", 340, "left.control", 341, "left.alt", 342);
	public static final Key f_84822_ = new Key(Type.KEYSYM, -1, "unknown");

	public enum Type { KEYSYM, SCANCODE, MOUSE }

	public static final class Key {
		private final Type type;
		private final int value;
		private final String id;

		Key(Type type, int value, String id) {
			this.type = type;
			this.value = value;
			this.id = id;
		}

		public String m_84874_() { return "key.keyboard." + id; }
		public Component m_84875_() { return Component.m_237113_(id.length() == 1 ? id.toUpperCase() : id); }
		public Type m_84868_() { return type; }
		public int m_84873_() { return value; }
		@Override public boolean equals(Object o) { return o instanceof Key k && k.type == type && k.value == value; }
		@Override public int hashCode() { return value; }
	}

	/**
	 * Codes not listed here give the unknown key, unlike Minecraft, which makes a key for any code
	 * but -1.
	 */
	public static Key m_84827_(int keyCode, int scanCode) {
		if (keyCode >= '0' && keyCode <= 'Z') return new Key(Type.KEYSYM, keyCode, String.valueOf((char) keyCode).toLowerCase());
		for (Map.Entry<String, Integer> e : CODES.entrySet()) if (e.getValue() == keyCode) return new Key(Type.KEYSYM, keyCode, e.getKey());
		return f_84822_;
	}

	// "Q", "SPACE", "LEFT_SHIFT" -> key code
	public static int code(String name) {
		return name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : CODES.getOrDefault(name.toLowerCase().replace('_', '.'), -1);
	}

	/**
	 * Reads the DOWN set and ignores the window, where Minecraft asks GLFW.
	 */
	public static boolean m_84830_(long window, int key) {
		return DOWN.contains(key);
	}
}
