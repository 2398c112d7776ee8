/*
 * Client bootstrap: init builds the one KeyConflictHandler from the config and registers this
 * class's static event methods. Those methods add a config button beside the controls button on
 * the options screen, pass key releases to the handler as a fallback, and run handler.tick at the
 * end of each client tick while logging screen changes.
 */
package com.hg.keyradial.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// 客户端入口: 注册事件; 同键多绑定冲突时通过轮盘选择功能
public final class KeyRadialClient {

	private KeyRadialClient() {
	}

	public static void init() {
		// 读取配置
		KeyRadialConfig config = KeyRadialConfig.get();
		KeyConflictHandler.INSTANCE = new KeyConflictHandler(config);

		// The handler is created first because the registered methods read INSTANCE.
		MinecraftForge.EVENT_BUS.register(KeyRadialClient.class);
	}

	// -------- 事件 --------

	// 在选项界面添加配置按钮
	@SubscribeEvent
	public static void onScreenInit(ScreenEvent.Init.Post event) {
		if (!(event.getScreen() instanceof OptionsScreen)) return;
		for (GuiEventListener listener : event.getListenersList()) {
			// The controls button is found by comparing its text with the translated component,
			// and only the first match gets the new button.
			if (listener instanceof Button button && button.m_6035_().equals(Component.m_237115_("options.controls"))) {
				// 在控制按钮右侧添加
				Screen screen = event.getScreen();
				// The new button opens ConflictConfigScreen and passes in the current options
				// screen.
				event.addListener(Button.m_253074_(Component.m_237115_("keyradial.button.open_config"),
								(b) -> Minecraft.m_91087_().m_91152_(new ConflictConfigScreen(screen)))
						.m_252987_(button.m_252754_() + button.m_5711_() + 8, button.m_252907_() - 1, 104, 22)
						.m_253136_());
				break;
			}

		}
	}

	// 键盘事件: 调试记录, 释放时兜底通知处理器
	@SubscribeEvent
	public static void onKeyInput(InputEvent.Key event) {
		KeyConflictHandler.dbg("InputEvent.Key REACHED mods: key=" + event.getKey() + " scan=" + event.getScanCode()
				+ " action=" + event.getAction());
		KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
		// 兜底: RAW 拦截未处理的释放
		if (handler != null && event.getAction() == 0 /*RELEASE*/) {
			handler.onExternalKeyRelease(
					InputConstants.m_84827_(event.getKey(), event.getScanCode()));
		}

	}

	// 在 END 阶段执行 tick
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Only the END phase is handled, so tick runs once per client tick.
		if (event.phase != TickEvent.Phase.END) return;
		KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
		if (handler != null) handler.tick();

		// 调试: 记录界面切换
		Screen s = Minecraft.m_91087_().f_91080_;
		// Logs only when the screen changes, not on every tick.
		if (s != lastLoggedScreen) {
			lastLoggedScreen = s;
			KeyConflictHandler.dbg("screen -> " + (s == null ? "null" : s.getClass().getName()));
		}
	}

	private static Screen lastLoggedScreen;

}
