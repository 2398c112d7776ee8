/*
 * Hooks the start of KeyboardHandler.m_90893_, turns the GLFW key and scan code into an
 * InputConstants.Key and passes it with the action to the handler. When suppressRawKeyEvent
 * returns true the whole method is cancelled, so its dispatch of the event never runs.
 */
package com.hg.keyradial.mixin;

import com.hg.keyradial.client.KeyConflictHandler;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyboardHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// RAW 拦截: 窗口按键事件的最前
@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {
	@Inject(method = "m_90893_", at = @At("HEAD"), cancellable = true)
	private void keyradial$keyPress(long window, int key, int scanCode, int action, int modifiers, CallbackInfo ci) {
		KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
		if (handler != null && handler.suppressRawKeyEvent(InputConstants.m_84827_(key, scanCode), action)) ci.cancel();
	}
}
