// Stand-in for Minecraft's OptionsScreen: its Controls and Done buttons; not the real class.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
	private final Screen f_96237_;

	public OptionsScreen(Screen lastScreen, Options options) {
		super(Component.m_237115_("options.title"));
		this.f_96237_ = lastScreen;
	}

	@Override
	protected void m_7856_() {
		// The Controls button does nothing here; Minecraft's opens the controls screen.
		m_142416_(Button.m_253074_(Component.m_237115_("options.controls"), b -> {})
				.m_252987_(f_96543_ / 2 - 155, f_96544_ / 6 + 72 - 6, 150, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> f_96541_.m_91152_(f_96237_))
				.m_252987_(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20).m_253136_());
	}
}
