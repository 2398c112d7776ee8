/*
 * Mixin accessor: casting a KeyMapping to this interface reads or overwrites its private f_90818_
 * field.
 */
package com.hg.keyradial.mixin;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// KeyMapping 的点击计数
@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
	@Accessor("f_90818_")
	int keyradial$getClickCount();

	@Accessor("f_90818_")
	void keyradial$setClickCount(int clickCount);
}
