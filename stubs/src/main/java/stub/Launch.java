// Stand-in for Forge's client launch: boots the real Mixin library with StubMixinService, passes the game's and
// the mods' classes through it, applies each mod root's MixinConfigs, reads its language files, constructs each
// @Mod class, then runs the stand-in game.
package stub;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Unlike Forge, which loads mods through its own mod loader and ModLauncher's transforming class
 * loader, this stub finds mod roots by scanning the class path for META-INF/mods.toml. It hands
 * every non-library class to one GameLoader, which defines the class after Mixin has woven it.
 */
public final class Launch {
	static final ClassLoader LOADER = new GameLoader();
	private static IMixinTransformer transformer;

	// a jar or folder on the class path that holds META-INF/mods.toml
	private static List<Path> modRoots() throws IOException {
		List<Path> roots = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path p = Path.of(entry);
			if (!Files.exists(p)) continue;
			Path root = Files.isDirectory(p) ? p : FileSystems.newFileSystem(p).getPath("/");
			if (Files.exists(root.resolve("META-INF/mods.toml"))) roots.add(root);
		}
		return roots;
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		List<Path> roots = modRoots();
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (Path root : roots) {
			Path mf = root.resolve("META-INF/MANIFEST.MF");
			String configs = Files.exists(mf) ? new Manifest(Files.newInputStream(mf)).getMainAttributes().getValue("MixinConfigs") : null;
			if (configs != null) for (String c : configs.split(",")) Mixins.addConfiguration(c.trim());
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		transformer = StubMixinService.transformer();

		Map<String, String> lang = (Map<String, String>) LOADER.loadClass("net.minecraft.client.resources.language.I18n").getField("LANG").get(null);
		Object minecraft = LOADER.loadClass("net.minecraft.client.Minecraft").getConstructor().newInstance();
		for (Path root : roots) {
			List<Path> files;
			try (Stream<Path> walk = Files.walk(root)) {
				files = walk.filter(Files::isRegularFile).toList();
			}
			for (Path f : files) {
				String rel = root.relativize(f).toString().replace(File.separatorChar, '/');
				// Only en_us.json files are read, and their entries go straight into the I18n map,
				// so a key in a later root overwrites an earlier one; the real game loads the
				// chosen language through its resource manager.
				if (rel.matches("assets/[^/]+/lang/en_us\\.json")) {
					JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
				} else if (rel.endsWith(".class") && isMod(Files.readAllBytes(f))) {
					LOADER.loadClass(rel.substring(0, rel.length() - 6).replace('/', '.')).getConstructor().newInstance();
				}
			}
		}
		minecraft.getClass().getMethod("m_91374_").invoke(minecraft);
	}

	private static boolean isMod(byte[] bytes) {
		ClassNode node = new ClassNode();
		new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
		return node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals("Lnet/minecraftforge/fml/common/Mod;"));
	}

	// the untransformed bytes of a class on the class path, or null
	static byte[] bytes(String name) throws IOException {
		try (InputStream in = Launch.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}

	// defines the game's and the mods' classes itself, after Mixin has woven them; libraries come from the parent
	private static final class GameLoader extends ClassLoader {
		private static final String[] PARENT = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "com.google.", "stub."};

		GameLoader() {
			super(Launch.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			for (String p : PARENT) if (name.startsWith(p)) return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c != null) return c;
				try {
					byte[] b = bytes(name);
					if (b == null) throw new ClassNotFoundException(name);
					b = transformer.transformClassBytes(name, name, b);
					return defineClass(name, b, 0, b.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}
	}
}
