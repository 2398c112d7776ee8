// Stand-in for Forge's KeyModifier, not the real class.
package net.minecraftforge.client.settings;

import com.mojang.blaze3d.platform.InputConstants;

public enum KeyModifier {
	CONTROL(341, 345), SHIFT(340, 344), ALT(342, 346), NONE;

	private final int[] keys;

	KeyModifier(int... keys) {
		this.keys = keys;
	}

	// NONE is always active (in game), the others while one of their keys is held
	public boolean isActive() {
		if (this == NONE) return true;
		for (int k : keys) if (InputConstants.DOWN.contains(k)) return true;
		return false;
	}
}
