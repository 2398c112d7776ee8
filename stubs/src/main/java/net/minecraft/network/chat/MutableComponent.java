// Stand-in for Minecraft's MutableComponent: a translatable key or a literal, then its siblings; not the real class.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.resources.language.I18n;

/**
 * Unlike Minecraft's class, it keeps no Style, so equals and hashCode compare only the key, the
 * literal text and the siblings.
 */
public class MutableComponent implements Component {
	private final String key;
	private final String text;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String key, String text) {
		this.key = key;
		this.text = text;
	}

	public MutableComponent m_130946_(String s) {
		return m_7220_(Component.m_237113_(s));
	}

	public MutableComponent m_7220_(Component c) {
		siblings.add(c);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder b = new StringBuilder(key != null ? I18n.m_118938_(key) : text);
		for (Component c : siblings) b.append(c.getString());
		return b.toString();
	}

	@Override
	public MutableComponent m_6881_() {
		MutableComponent c = new MutableComponent(key, text);
		c.siblings.addAll(siblings);
		return c;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent c && Objects.equals(key, c.key) && Objects.equals(text, c.text) && siblings.equals(c.siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, text, siblings);
	}
}
