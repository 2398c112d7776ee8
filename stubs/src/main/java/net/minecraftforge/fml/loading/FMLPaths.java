// Stand-in for Forge's FMLPaths: the working directory and its config/ folder; not the real class.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR, CONFIGDIR;

	public Path get() {
		Path game = Path.of("").toAbsolutePath();
		return this == GAMEDIR ? game : game.resolve("config");
	}
}
