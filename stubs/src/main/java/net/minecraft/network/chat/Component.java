// Stand-in for Minecraft's Component, not the real class.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	MutableComponent m_6881_();

	static MutableComponent m_237115_(String key) {
		return new MutableComponent(key, null);
	}

	static MutableComponent m_237113_(String text) {
		return new MutableComponent(null, text);
	}
}
