package com.hg.keyradial.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Settings per physical key, by its name (InputConstants.Key.m_84874_()): whether it is intercepted (on
 * until switched off) and the name of its default binding (none until chosen). Kept in
 * config/keyradial.json; each change is written at once.
 */
public final class KeyRadialConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static KeyRadialConfig instance;

	private final Map<String, Boolean> enabled = new HashMap<>();
	private final Map<String, String> defaultKeys = new HashMap<>();

	// 首次使用时读取; 无文件或无法读取时用默认
	public static KeyRadialConfig get() {
		if (instance == null) {
			try {
				instance = Objects.requireNonNull(GSON.fromJson(Files.readString(file()), KeyRadialConfig.class));
			} catch (Exception e) {
				instance = new KeyRadialConfig();
			}
		}
		return instance;
	}

	private static Path file() {
		return FMLPaths.CONFIGDIR.get().resolve("keyradial.json");
	}

	public boolean isEnabled(String key) {
		return enabled.getOrDefault(key, true);
	}

	public void setEnabled(String key, boolean on) {
		enabled.put(key, on);
		save();
	}

	public String getDefaultKey(String key) {
		return defaultKeys.get(key);
	}

	public void setDefaultKey(String key, String mapping) {
		defaultKeys.put(key, mapping);
		save();
	}

	public void resetDefaults() {
		enabled.clear();
		defaultKeys.clear();
		save();
	}

	private void save() {
		try {
			Files.createDirectories(file().getParent());
			Files.writeString(file(), GSON.toJson(this));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
