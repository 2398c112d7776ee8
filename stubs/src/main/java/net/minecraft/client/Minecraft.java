// Stand-in for the Minecraft client: no window; its game loop runs the commands typed on stdin, one a line.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	private static Minecraft f_90981_;
	public final Options f_91066_ = new Options();
	public final Font f_91062_ = new Font();
	private final Window f_90990_ = new Window();
	public final KeyboardHandler f_91068_ = new KeyboardHandler(this);
	public Screen f_91080_;
	private boolean focused = true;
	private int mouseX;
	private int mouseY;

	public Minecraft() {
		f_90981_ = this;
	}

	public static Minecraft m_91087_() {
		return f_90981_;
	}

	public Window m_91268_() {
		return f_90990_;
	}

	public boolean m_91302_() {
		return focused;
	}

	public void m_91152_(Screen screen) {
		if (f_91080_ != null) f_91080_.m_7861_();
		f_91080_ = screen;
		System.out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		// The screen always gets a fixed 427 by 240 size here, where Minecraft passes the window's
		// scaled size.
		if (screen != null) screen.m_6575_(this, 427, 240);
		else KeyMapping.m_90847_(); // the mouse is grabbed again, which re-syncs the keys
	}

	// the game's step: ticks the screen, then consumes every binding's clicks
	public void m_91398_() {
		if (f_91080_ != null) f_91080_.m_86600_();
		for (KeyMapping m : f_91066_.f_92059_) while (m.m_90859_()) System.out.println("click " + m.m_90860_());
	}

	// bind NAME KEY [shift|ctrl|alt], press|repeat|release KEY, tick [N], wait MS, focus on|off, options,
	// move X Y, click X Y, scroll X Y DELTA, render, quit
	public void m_91374_() throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			String[] a = line.trim().split("\\s+");
			Screen s = f_91080_;
			switch (a[0]) {
				case "bind" -> bind(a[1], InputConstants.m_84827_(InputConstants.code(a[2]), 0), a.length > 3 ? a[3] : "");
				case "press", "repeat", "release" -> {
					int code = InputConstants.code(a[1]);
					if (a[0].equals("release")) InputConstants.DOWN.remove(code);
					else InputConstants.DOWN.add(code);
					f_91068_.m_90893_(0L, code, 0, a[0].equals("release") ? 0 : a[0].equals("press") ? 1 : 2, 0);
				}
				case "tick" -> {
					for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
						MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
						m_91398_();
						MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
					}
				}
				case "wait" -> Thread.sleep(Long.parseLong(a[1]));
				case "focus" -> focused = a[1].equals("on");
				case "options" -> m_91152_(new OptionsScreen(s, f_91066_));
				case "move", "click" -> {
					mouseX = Integer.parseInt(a[1]);
					mouseY = Integer.parseInt(a[2]);
					if (s != null) s.m_94757_(mouseX, mouseY);
					if (s != null && a[0].equals("click")) s.m_6375_(mouseX, mouseY, 0);
				}
				case "scroll" -> {
					if (s != null) s.m_6050_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
				}
				case "render" -> {
					GuiGraphics g = new GuiGraphics();
					if (s != null) s.m_88315_(g, mouseX, mouseY, 0f);
					g.drawn.forEach(System.out::println);
				}
				case "quit" -> {
					return;
				}
				default -> System.out.println("unknown command " + a[0]);
			}
		}
	}

	// adds a binding, as another mod would, or rebinds one
	private void bind(String name, InputConstants.Key key, String modifier) {
		KeyMapping m = Arrays.stream(f_91066_.f_92059_).filter(k -> k.m_90860_().equals(name)).findFirst().orElse(null);
		if (m == null) {
			m = new KeyMapping(name, -1);
			f_91066_.f_92059_ = Arrays.copyOf(f_91066_.f_92059_, f_91066_.f_92059_.length + 1);
			f_91066_.f_92059_[f_91066_.f_92059_.length - 1] = m;
		}
		m.setKeyModifierAndCode(switch (modifier) {
			case "shift" -> KeyModifier.SHIFT;
			case "ctrl" -> KeyModifier.CONTROL;
			case "alt" -> KeyModifier.ALT;
			default -> KeyModifier.NONE;
		}, key);
	}
}
