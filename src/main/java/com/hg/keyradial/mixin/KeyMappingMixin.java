/*
 * Hooks three static KeyMapping methods and forwards each to KeyConflictHandler.INSTANCE, doing
 * nothing while it is null. m_90837_ and m_90835_ are hooked at their start and cancelled when the
 * handler returns true, which skips the game's own update of the bindings for that call. m_90847_
 * is hooked at its end, so onPhysicalSync sees the state the game's re-sync has just set.
 */
package com.hg.keyradial.mixin;

import com.hg.keyradial.client.KeyConflictHandler;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// KeyMapping 的 set / click / setAll 钩子, 交给 KeyConflictHandler
@Mixin(KeyMapping.class)
public abstract class KeyMappingMixin {
	@Inject(method = "m_90837_", at = @At("HEAD"), cancellable = true)
	private static void keyradial$set(InputConstants.Key key, boolean down, CallbackInfo ci) {
		KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
		if (handler != null && handler.onKeySet(key, down)) ci.cancel();
	}

	@Inject(method = "m_90835_", at = @At("HEAD"), cancellable = true)
	private static void keyradial$click(InputConstants.Key key, CallbackInfo ci) {
		KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
		if (handler != null && handler.onKeyClick(key)) ci.cancel();
	}

	@Inject(method = "m_90847_", at = @At("TAIL"))
	private static void keyradial$setAll(CallbackInfo ci) {
		KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
		if (handler != null) handler.onPhysicalSync();
	}
}
