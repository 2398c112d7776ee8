/*
 * Intercepts a physical key bound to two or more actions under the same modifier, and defers the
 * choice of action. A release within 120 ms fires the default action once; holding longer opens a
 * radial screen for picking one. Callers pass presses, releases, clicks and raw window events to
 * onKeySet, onKeyClick and suppressRawKeyEvent, and a true result swallows the event. tick, run
 * each client tick, opens the wheel and keeps every other action on the held key up. The hold
 * lives in heldKey, heldMapping, candidates and wheelScreen, and clearState resets it after each
 * release, focus loss or cancel. Actions fire by raising their click count, setting them down and
 * posting a synthetic key event.
 */
package com.hg.keyradial.client;

import com.hg.keyradial.mixin.KeyMappingAccessor;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyConflictHandler {
	/**
	 * Set by KeyRadialClient.init and null before that, so the static event handlers check it.
	 */
	public static KeyConflictHandler INSTANCE;
	// debug log to file: logs/keyradial-debug.log
	public static boolean DEBUG = false;
	private static java.nio.file.Path debugFile;
	/**
	 * Writes only when DEBUG is true. The path is resolved on first use, and any I/O error is
	 * dropped so logging never breaks input handling.
	 */
	public static void dbg(String s) {
		if (!DEBUG) return; try {
			if (debugFile == null) debugFile = net.minecraftforge.fml.loading.FMLPaths.GAMEDIR.get().resolve("logs").resolve("keyradial-debug.log");
			java.nio.file.Files.writeString(debugFile, System.currentTimeMillis() + " " + s + System.lineSeparator(), java.nio.charset.StandardCharsets.UTF_8, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
		} catch (Exception ignored) {}
	}

	/**
	 * tick opens the wheel once now minus pressTime reaches this value. With a press at 1000, a
	 * tick at 1119 still waits and a tick at 1120 opens the wheel; a release before that counts as
	 * a tap of the default.
	 */
	private static final long TAP_MS = 120;

	private final Minecraft mc;
	private final KeyRadialConfig config;

	// 当前按住/保持状态：被拦截的物理键
	private InputConstants.Key heldKey;
	// 候选功能
	private List<KeyMapping> candidates = List.of();
	// 当前持有的目标功能 (null = 尚未确定)
	private KeyMapping heldMapping;
	// 默认功能 (居中/短按)
	private KeyMapping defaultMapping;
	// 弹窗(如果已打开)
	private RadialKeyScreen wheelScreen;
	// 按下时间戳
	private long pressTime;
	// 是否已取消(释放不触发)
	private boolean canceled;
	// 已被吞掉按下的物理键, 用于配对吞掉对应的 RAW 释放事件。
	private final Set<InputConstants.Key> rawSuppressed = new HashSet<>();

	public KeyConflictHandler(KeyRadialConfig config) {
		this.mc = Minecraft.m_91087_();
		this.config = config;
	}

	// setKey 钩子: 冲突键拦截并转入轮盘处理, 其他键正常传递 (按下=true, 释放=false)
	public boolean onKeySet(InputConstants.Key key, boolean down) {
		boolean r = down ? handlePress(key) : handleRelease(key);
		dbg("onKeySet " + key.m_84874_() + " down=" + down + " -> " + (r ? "SUPPRESS" : "pass"));
		return r;
	}

	// click 钩子: 持有中或轮盘打开时吞掉点击
	public boolean onKeyClick(InputConstants.Key key) {
		boolean r = onKeyClick0(key);
		dbg("onKeyClick " + key.m_84874_() + " -> " + (r ? "SUPPRESS" : "pass"));
		return r;
	}

	private boolean onKeyClick0(InputConstants.Key key) {
		// Clicks on the held key, and every click while the wheel is open, are swallowed. A click
		// on an intercepted key with two or more active candidates can also start the hold, so
		// either hook may begin it.
		if (key.equals(heldKey)) return true;
		if (wheelScreen != null) return true;
		if (heldKey == null && isInterceptedKey(key)) {
			List<KeyMapping> cand = computeCandidates(key);
			if (cand.size() >= 2) {
				beginPress(key, cand);
				return true;
			}
		}
		return false;
	}

	// 返回 true = 吞掉按下 (功能系统不处理), false = 交给原版
	private boolean handlePress(InputConstants.Key key) {
		// 重复按下 (mixin可能被重复调用) : 忽略
		if (key.equals(heldKey)) return true;
		// 如果现在握着另外的键 (某些怪异情况), 忽略
		if (heldKey != null || wheelScreen != null) return false;

		if (!isInterceptedKey(key)) return false; // 非冲突键, 原版处理

		List<KeyMapping> cand = computeCandidates(key);
		dbg("handlePress " + key.m_84874_() + " cand=" + cand.size() + " " + names(cand));
		// isInterceptedKey counts every binding on the key, but candidates must also pass
		// isActiveAndMatches, so an intercepted key can still have fewer than two.
		if (cand.size() < 2) return false; // 候选不足, 原版处理
		
		beginPress(key, cand);
		return true;
	}

	private static String names(List<KeyMapping> l) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < l.size(); i++) { if (i > 0) sb.append(','); sb.append(l.get(i).m_90860_()); }
		return sb.append(']').toString();
	}

	// 返回 true = 吞掉释放, 不交给功能
	private boolean handleRelease(InputConstants.Key key) {
		dbg("handleRelease " + key.m_84874_() + " heldKey=" + kname(heldKey) + " heldMapping=" + name(heldMapping) + " wheel=" + (wheelScreen != null));
		// The order matters. A canceled hold is only cleared, an open wheel resolves through the
		// hovered entry, and only then is it a tap or a held choice.
		if (!key.equals(heldKey)) return false;
		if (canceled) { clearState(); return true; }

		if (wheelScreen != null) { releaseFromWheel(); return true; }

		// If no mapping was chosen, the key was let go before the wheel opened, so the default is
		// pressed and released in one call and reads as one click. Otherwise the wheel already
		// pressed heldMapping and only its release is due.
		if (heldMapping == null) {
			if (defaultMapping != null) { triggerPress(defaultMapping); triggerRelease(defaultMapping); }
		} else {
			triggerRelease(heldMapping);
		}
		clearState();
		return true;
	}

	private static String name(KeyMapping m) {
		return m == null ? "null" : m.m_90860_();
	}

	private static String kname(InputConstants.Key k) {
		return k == null ? "null" : k.m_84874_();
	}

	/**
	 * Nothing is fired here; tick or the release decides later.
	 */
	private void beginPress(InputConstants.Key key, List<KeyMapping> cand) {
		this.heldKey = key;
		this.candidates = cand;
		this.defaultMapping = pickDefault(cand);
		this.pressTime = Util.m_137550_();
		this.heldMapping = null;
		this.wheelScreen = null;
		this.canceled = false;
		// 延迟决定: 此刻不触发任何键（静默），交给后续 tick：
		//   释放太快 -> 短按默认功能
		//   按住 >120ms -> 打开弹窗
		dbg("beginPress " + key.m_84874_() + " default=" + name(defaultMapping));
	}

	// tick: 强制独占 + 延迟决定
	public void tick() {
		// While the wheel is open, no timing decision is made, so it never reopens itself.
		if (wheelScreen != null) {
			enforceExclusive(heldKey);
			return; // 弹窗中只维护独占, 不做延迟决定
		}
		// After confirmFromWheel sets heldMapping, or after a cancel, this branch is skipped, so
		// the wheel opens at most once per hold.
		if (heldKey != null && heldMapping == null && !canceled) {
			if (Util.m_137550_() - pressTime >= TAP_MS) {
				openWheel();
				return;
			}
		}
		// 维持独占
		enforceExclusive(heldKey);

		// On focus loss the hold is dropped: a chosen mapping is released, but no default tap
		// fires.
		if (heldKey != null && !mc.m_91302_()) {
			// 窗口失焦时丢弃持有, 不触发默认功能
			dbg("tick release (窗口失焦) heldKey=" + kname(heldKey));
			if (heldMapping != null) triggerRelease(heldMapping);
			clearState();
		}
	}

	private void openWheel() {
		dbg("openWheel key=" + kname(heldKey) + " cand=" + candidates.size());
		if (heldKey == null || candidates.size() < 2) return;
		this.wheelScreen = new RadialKeyScreen(heldKey, candidates, defaultMapping, this);
		mc.m_91152_(wheelScreen); // 持有状态不释放, 不 enforceExclusive
	}

	// 轮盘确认: 按下选中的功能
	public void confirmFromWheel(KeyMapping chosen) {
		dbg("confirmFromWheel chosen=" + name(chosen));
		// The chosen mapping stays down until the physical release, focus loss or an external
		// release lets it go.
		if (heldKey == null) return;
		if (chosen != null) {
			triggerPress(chosen);
			this.heldMapping = chosen;
		}
		closeWheel();
		// 保持 heldKey/heldMapping, 等待物理释放
	}

	// 轮盘中释放: 立即触发一次点击后清理
	public void releaseFromWheel() {
		dbg("releaseFromWheel hovered=" + (wheelScreen != null ? name(wheelScreen.getHoveredMapping()) : "?"));
		if (heldKey == null) return;
		// The hovered entry is used, and the default only when the wheel reference is already
		// null. A null hover fires nothing.
		KeyMapping chosen = wheelScreen != null ? wheelScreen.getHoveredMapping() : defaultMapping;
		if (chosen != null) {
			triggerPress(chosen);
			triggerRelease(chosen);
		}
		closeWheel();
		clearState();
	}

	// 取消轮盘: 复位
	public void cancelFromWheel() {
		dbg("cancelFromWheel");
		// heldKey stays set with canceled true, so tick will not reopen the wheel and the next
		// physical release only clears state.
		if (heldMapping != null) { triggerRelease(heldMapping); heldMapping = null; }
		closeWheel();
		this.canceled = true; // 下次物理释放时直接清理
		this.candidates = List.of();
		this.defaultMapping = null;
		this.pressTime = 0;
	}

	// ====== RAW 拦截: 在窗口收到按键事件时拦截 (最前) ======

	// 返回 true = 吞掉该原始按键事件
	// action: 0=RELEASE, 1=PRESS
	public boolean suppressRawKeyEvent(InputConstants.Key key, int action) {
		boolean r = suppressRawKeyEvent0(key, action);
		dbg("rawKeyEvent " + (key == null ? "null" : key.m_84874_()) + " action=" + action + " -> " + (r ? "SUPPRESS" : "pass"));
		return r;
	}

	private boolean suppressRawKeyEvent0(InputConstants.Key key, int action) {
		if (key == null) return false;
		if (action != 0) { // PRESS
			// Any non-release action of the held key is swallowed and recorded, so its later
			// release is swallowed too and press and release stay paired.
			if (key.equals(heldKey)) { rawSuppressed.add(key); return true; }
			return false;
		}
		// RELEASE -> 按下被吞过则同样吞掉释放
		boolean wasSuppressed = rawSuppressed.remove(key);
		// A release with the wheel closed ends the hold the same way as a key-set release.
		if (key.equals(heldKey) && wheelScreen == null) {
			// 结束持有, 同 handleRelease (短按触发一次默认功能)
			dbg("raw release finalize " + key.m_84874_());
			return handleRelease(key);
		}
		return wasSuppressed;
	}

	// InputEvent 兜底: RAW 拦截未处理释放时清理持有
	public void onExternalKeyRelease(InputConstants.Key key) {
		// This is a fallback for releases that no hook handled. Unlike handleRelease, it never
		// taps the default.
		if (wheelScreen != null) return;
		if (key.equals(heldKey)) {
			dbg("onExternalKeyRelease " + key.m_84874_());
			if (heldMapping != null) triggerRelease(heldMapping);
			clearState();
		}
	}

	// 弹窗自然关闭回调
	public void onWheelClosed(RadialKeyScreen screen) {
		// A callback from an earlier wheel leaves a newer wheel in place.
		if (wheelScreen == screen) {
			wheelScreen = null;
		}
	}

	public RadialKeyScreen getWheelScreen() {
		return wheelScreen;
	}

	private void closeWheel() {
		RadialKeyScreen s = wheelScreen;
		wheelScreen = null;
		// The field is cleared first, and the screen is closed only while it is still current, so
		// a screen that already replaced the wheel is left open.
		if (s != null && mc.f_91080_ == s) {
			mc.m_91152_(null);
			// setScreen不恢复独占, 关闭后立即 enforce
			enforceExclusive(heldKey);
		}
	}

	// ====== 独占 =======

	private void enforceExclusive(InputConstants.Key key) {
		// Every bound mapping on the held key is forced up except heldMapping, which is forced
		// down; modifiers are not compared. With A and B on the key and B held, A goes up and B
		// goes down; with nothing held, both go up.
		if (key == null) return;
		for (KeyMapping m : mc.f_91066_.f_92059_) {
			if (m == null || m.m_90862_()) continue; // 跳过未绑定
			if (!m.getKey().equals(key)) continue;
			boolean want = (heldMapping != null && m == heldMapping);
			if (m.m_90857_() != want) {
				m.m_7249_(want);
				dbg("enforceExclusive " + m.m_90860_() + " isDown=" + want);
			}
		}
	}

	// onPhysicalSync 同步后: 重新独占
	public void onPhysicalSync() {
		if (heldKey != null) {
			dbg("onPhysicalSync heldKey=" + kname(heldKey) + " heldMapping=" + name(heldMapping));
			enforceExclusive(heldKey);
		}
	}

	// ====== 内部 ======

	private void clearState() {
		dbg("clearState (heldKey was " + kname(heldKey) + ")");
		// heldMapping is nulled before enforcing so that every mapping on the key is forced up.
		if (heldKey != null) {
			// 释放该键上的所有功能
			heldMapping = null;
			enforceExclusive(heldKey);
		}
		heldKey = null;
		heldMapping = null;
		candidates = List.of();
		defaultMapping = null;
		pressTime = 0;
		canceled = false;
	}

	// 触发一次按下 (clickCount +1 并置 isDown)
	private void triggerPress(KeyMapping mapping) {
		if (mapping == null) return;
		KeyMappingAccessor acc = (KeyMappingAccessor) mapping;
		// Raising the click count lets code that polls clicks see one press, although no real
		// event reached the mapping.
		acc.keyradial$setClickCount(acc.keyradial$getClickCount() + 1);
		mapping.m_7249_(true); // 短暂置态
		dbg("triggerPress " + mapping.m_90860_() + " (isDown=true, click++)");
		// 补发一个使用中立键码的合成 InputEvent.Key
		postSyntheticKeyEvent();
	}

	// 无活跃绑定的安全键码, 用于分发合成 InputEvent.Key。
	private int neutralKeyCode = Integer.MIN_VALUE;

	private int neutralKeyCode() {
		// The value is computed once and cached. It scans keyboard codes from 348 down to 1 and
		// keeps the first one no mapping uses, falling back to 349 if all are taken.
		if (neutralKeyCode != Integer.MIN_VALUE) return neutralKeyCode;
		Set<Integer> used = new HashSet<>();
		for (KeyMapping m : mc.f_91066_.f_92059_) {
			if (m.getKey().m_84868_() == InputConstants.Type.KEYSYM) used.add(m.getKey().m_84873_());
		}
		int candidate = 349;
		for (int c = 348; c >= 1; c--) if (!used.contains(c)) { candidate = c; break; }
		neutralKeyCode = candidate;
		return candidate;
	}

	private void postSyntheticKeyEvent() {
		try {
			// The arguments are key, scan code 0, action 1 (press) and modifiers 0, so event-bus
			// listeners see a press. A failure is only logged.
			net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
					new net.minecraftforge.client.event.InputEvent.Key(neutralKeyCode(), 0, 1, 0));
			dbg("postSyntheticKeyEvent key=" + neutralKeyCode());
		} catch (Exception e) {
			dbg("postSyntheticKeyEvent failed: " + e);
		}
	}

	// 释放功能 (只置 isDown=false, 不操作 clickCount)
	private void triggerRelease(KeyMapping mapping) {
		if (mapping == null) return;
		mapping.m_7249_(false);
		dbg("triggerRelease " + mapping.m_90860_() + " (isDown=false)");
	}

	private KeyMapping pickDefault(List<KeyMapping> cand) {
		// heldKey must already be set, which is why beginPress assigns it before calling this. The
		// match is by mapping name, falling back to the first candidate; callers guarantee at
		// least two.
		String configured = config.getDefaultKey(heldKey.m_84874_());
		if (configured != null) {
			for (KeyMapping m : cand) {
				if (m.m_90860_().equals(configured)) return m;
			}
		}
		return cand.get(0);
	}

	private List<KeyMapping> computeCandidates(InputConstants.Key key) {
		List<KeyMapping> out = new ArrayList<>();
		// The list follows the order of the options mapping array, which fixes the fallback
		// default.
		for (KeyMapping m : mc.f_91066_.f_92059_) {
			if (m.m_90862_()) continue;
			if (m.isActiveAndMatches(key)) out.add(m);
		}
		return out;
	}

	// 判断多个同键绑定

	public boolean isInterceptedKey(InputConstants.Key key) {
		// Bindings are counted per modifier. With A and B unmodified and C on shift, the counts
		// are 2 and 1, so the key is intercepted if the config enables it; A plus shift-C alone is
		// not.
		if (key == null || key.equals(InputConstants.f_84822_)) return false;
		Map<KeyModifier, Integer> counts = new EnumMap<>(KeyModifier.class);
		for (KeyMapping m : mc.f_91066_.f_92059_) {
			if (m.m_90862_()) continue;
			if (m.getKey().equals(key)) counts.merge(m.getKeyModifier(), 1, Integer::sum);
		}
		// 同一修饰符下的同键绑定 >= 2 才开
		for (int c : counts.values()) if (c >= 2) {
			return config.isEnabled(key.m_84874_());
		}
		return false;
	}
}
