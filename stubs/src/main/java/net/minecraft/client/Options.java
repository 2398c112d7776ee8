// Stand-in for Minecraft's Options: a dozen vanilla key bindings; not the real class.
package net.minecraft.client;

public class Options {
	public KeyMapping[] f_92059_ = {new KeyMapping("key.swapOffhand", 'F'), new KeyMapping("key.forward", 'W'),
			new KeyMapping("key.left", 'A'), new KeyMapping("key.back", 'S'), new KeyMapping("key.right", 'D'),
			new KeyMapping("key.jump", 32), new KeyMapping("key.sneak", 340), new KeyMapping("key.sprint", 341),
			new KeyMapping("key.inventory", 'E'), new KeyMapping("key.drop", 'Q'), new KeyMapping("key.chat", 'T'),
			new KeyMapping("key.playerlist", 258)};
}
