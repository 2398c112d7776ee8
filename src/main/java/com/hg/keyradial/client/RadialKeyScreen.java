/*
 * A non-pausing wheel screen that keeps its own pointer position and maps it to the centre or to a
 * ring sector. It reports to the KeyConflictHandler it was given: a left click confirms, ESC
 * cancels, each tick with the physical key up reports a release, and removal passes the screen
 * itself.
 */
package com.hg.keyradial.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/**
 * The wheel a held conflicting key opens: the candidates on a ring around the centre, clockwise from
 * the top, and the default in the centre. The game keeps running underneath.
 */
public class RadialKeyScreen extends Screen {
	/**
	 * A pointer within 30 px of the centre means the default mapping; candidate labels sit 80 px
	 * out.
	 */
	private static final int CENTER_R = 30;
	private static final int RING_R = 80;
	private static final int COLOR_TEXT = 0xFFFFFFFF;
	private static final int COLOR_ACCENT = 0xFFFFB300;
	private static final int COLOR_HOVER = 0x88333344;

	private final InputConstants.Key key;
	private final List<KeyMapping> candidates;
	private final KeyMapping defaultMapping;
	private final KeyConflictHandler handler;
	private double mouseX;
	private double mouseY;

	public RadialKeyScreen(InputConstants.Key key, List<KeyMapping> candidates, KeyMapping defaultMapping, KeyConflictHandler handler) {
		super(key.m_84875_());
		this.key = key;
		this.candidates = candidates;
		this.defaultMapping = defaultMapping;
		this.handler = handler;
	}

	@Override
	protected void m_7856_() {
		// 打开时鼠标位于屏幕中心
		mouseX = this.f_96543_ / 2.0;
		// Starting at the centre keeps the default selected until the pointer moves.
		mouseY = this.f_96544_ / 2.0;
	}

	private double angle(int i) {
		// Screen y points down, so i=0 at -π/2 is the top and later candidates run clockwise; with
		// 3 candidates they sit at 0, 120 and 240 degrees from the top.
		return -Math.PI / 2 + 2 * Math.PI * i / candidates.size();
	}

	/** -1 inside the centre circle, else the candidate whose sector holds the pointer's angle. */
	private int hoveredIndex() {
		double dx = mouseX - this.f_96543_ / 2.0;
		double dy = mouseY - this.f_96544_ / 2.0;
		if (dx * dx + dy * dy <= CENTER_R * CENTER_R) return -1;
		double step = 2 * Math.PI / candidates.size();
		// Adding π/2 makes the top 0, and the +0.5 centres each sector on its label; with 3
		// candidates on 427x240, (282,160) gives dx 68.5, dy 40, (0.528+1.571)/2.094+0.5 = 1.50,
		// floor 1. Expects a non-empty list.
		return Math.floorMod((int) Math.floor((Math.atan2(dy, dx) + Math.PI / 2) / step + 0.5), candidates.size());
	}

	public KeyMapping getHoveredMapping() {
		int i = hoveredIndex();
		return i < 0 ? defaultMapping : candidates.get(i);
	}

	@Override
	public void m_94757_(double mx, double my) {
		mouseX = mx;
		mouseY = my;
	}

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		if (button != 0) return false;
		// Storing the click position first makes the choice follow where the click landed, even
		// with no earlier move.
		m_94757_(mx, my);
		handler.confirmFromWheel(getHoveredMapping());
		return true;
	}

	// 物理键已松开: 触发悬停的功能 (RAW 拦截可能吞掉了释放事件, 所以每 tick 查询)
	@Override
	public void m_86600_() {
		if (!InputConstants.m_84830_(this.f_96541_.m_91268_().m_85439_(), key.m_84873_())) handler.releaseFromWheel();
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// ESC goes to the handler instead of Screen's own close and is consumed; other keys take
		// the normal path.
		if (keyCode != 256 /*ESC*/) return super.m_7933_(keyCode, scanCode, modifiers);
		handler.cancelFromWheel();
		return true;
	}

	@Override
	public void m_7861_() {
		handler.onWheelClosed(this);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
		int cx = this.f_96543_ / 2;
		int cy = this.f_96544_ / 2;
		int hovered = hoveredIndex();
		g.m_280653_(this.f_96547_, this.f_96539_, cx, 10, COLOR_TEXT);
		g.m_280509_(cx - CENTER_R, cy - CENTER_R, cx + CENTER_R, cy + CENTER_R, hovered < 0 ? COLOR_HOVER : 0x66101018);
		g.m_280653_(this.f_96547_, ConflictConfigScreen.memberLabel(defaultMapping), cx, cy - 4, COLOR_ACCENT);
		for (int i = 0; i < candidates.size(); i++) {
			int x = cx + (int) Math.round(Math.cos(angle(i)) * RING_R);
			int y = cy + (int) Math.round(Math.sin(angle(i)) * RING_R);
			if (i == hovered) g.m_280509_(x - 50, y - 8, x + 50, y + 8, COLOR_HOVER);
			g.m_280653_(this.f_96547_, ConflictConfigScreen.memberLabel(candidates.get(i)), x, y - 4, i == hovered ? COLOR_ACCENT : COLOR_TEXT);
		}
	}
}
