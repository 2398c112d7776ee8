// Stand-in for Minecraft's KeyMapping with Forge's key modifiers, not the real class. It prints each isDown change.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
	private static final List<KeyMapping> ALL = new ArrayList<>();
	private final String f_90813_;
	private InputConstants.Key f_90816_;
	private KeyModifier keyModifier = KeyModifier.NONE;
	private boolean f_90817_;
	private int f_90818_;

	public KeyMapping(String name, int keyCode) {
		this.f_90813_ = name;
		this.f_90816_ = InputConstants.m_84827_(keyCode, 0);
		ALL.add(this);
	}

	// a press reaches each binding on the key whose modifier is active, a release every binding on it
	public static void m_90837_(InputConstants.Key key, boolean down) {
		for (KeyMapping m : ALL) if (down ? m.isActiveAndMatches(key) : m.f_90816_.equals(key)) m.m_7249_(down);
	}

	public static void m_90835_(InputConstants.Key key) {
		for (KeyMapping m : ALL) if (m.isActiveAndMatches(key)) m.f_90818_++;
	}

	// re-syncs isDown from the physical keys
	public static void m_90847_() {
		for (KeyMapping m : ALL) {
			if (m.f_90816_.m_84868_() == InputConstants.Type.KEYSYM && !m.m_90862_()) m.m_7249_(InputConstants.m_84830_(0L, m.f_90816_.m_84873_()));
		}
	}

	public boolean m_90859_() {
		if (f_90818_ == 0) return false;
		f_90818_--;
		return true;
	}

	public boolean isActiveAndMatches(InputConstants.Key key) {
		return !m_90862_() && f_90816_.equals(key) && keyModifier.isActive();
	}

	public void setKeyModifierAndCode(KeyModifier modifier, InputConstants.Key key) {
		this.keyModifier = modifier;
		this.f_90816_ = key;
	}

	public boolean m_90862_() { return f_90816_.equals(InputConstants.f_84822_); }
	public InputConstants.Key getKey() { return f_90816_; }
	public KeyModifier getKeyModifier() { return keyModifier; }
	public String m_90860_() { return f_90813_; }
	public boolean m_90857_() { return f_90817_; }

	public void m_7249_(boolean down) {
		if (down != f_90817_) System.out.println((down ? "down " : "up ") + f_90813_);
		f_90817_ = down;
	}
}
