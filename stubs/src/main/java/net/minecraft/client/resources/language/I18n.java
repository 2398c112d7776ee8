// Stand-in for Minecraft's I18n: en_us.json of the loaded mods (filled by the stand-in client), unknown keys as themselves.
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;

public class I18n {
	public static final Map<String, String> LANG = new HashMap<>(Map.of("options.title", "Options", "options.controls", "Controls...", "gui.done", "Done"));

	public static String m_118938_(String key, Object... args) {
		return String.format(LANG.getOrDefault(key, key), args);
	}
}
