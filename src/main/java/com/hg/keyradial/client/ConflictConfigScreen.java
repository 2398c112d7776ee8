/*
 * Builds, once at construction, the list of keys on which at least two bindings share a modifier.
 * It shows those keys in a left panel with a per-key enable toggle, and the bindings of the
 * selected key in a right panel, where a click stores that binding as the default. allGroups holds
 * the frozen list. groups is the filtered and sorted view that rendering, clicks and scrolling all
 * index through selected, leftScroll and rightScroll. A filter change goes through rebuild, which
 * refilters and then calls applySort, and a sort change calls applySort alone, which reorders and
 * finds the selected key again by value. Enable flags and default choices are written straight to
 * KeyRadialConfig and read back on each render.
 */
package com.hg.keyradial.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyModifier;

/**
 * Dedicated config screen: lists every key whose bindings conflict and lets
 * the user toggle interception and, when several actions share a key, pick
 * which action KeyRadial fires by default.
 * <p>Two side-by-side panels: the intercepted keys on the left, the members of
 * the selected key on the right.</p>
 */
public class ConflictConfigScreen extends Screen {
    // Panel geometry (shared by rendering and input).
    private static final int PANEL_TOP = 34;
    /**
     * Space kept below the panels for the buttons; panelH subtracts it together with PANEL_TOP, so
     * a 240 px high screen gives 240 - 34 - 56 = 150 px panels.
     */
    private static final int PANEL_BOTTOM = 56; // px above bottom of screen
    /**
     * Shared by rowAt, both row renderers and visibleRows, so click hit-testing and drawing stay
     * aligned only while all of them use this one value.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int HEADER_H = 24;     // height of the list header
    /**
     * Subtracted in visibleRows so the last row stops short of the panel's lower edge.
     */
    private static final int BOTTOM_MARGIN = 4;

    // Palette.
    private static final int COLOR_PANEL = 0xAA101018;
    private static final int COLOR_ROW_HOVER = 0x66333344;
    private static final int COLOR_ROW_SELECTED = 0xCC4C6E8F;
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_TEXT_DIM = 0xFF9A9A9A;
    private static final int COLOR_ACCENT = 0xFFFFB300;
    private static final int COLOR_GREEN = 0xFF55FF55;
    private static final int COLOR_RED = 0xFFFF5555;

    /**
     * Screen passed to f_96541_.m_91152_ when the done button is pressed.
     */
    private final Screen lastScreen;
    private final KeyRadialConfig config;
    private final KeyConflictHandler handler;

    /** One intercepted key and the registered bindings that share it. */
    private static class GroupEntry {
        /**
         * Group identity; applySort finds entries again after reordering by this key's equals, not
         * by entry identity.
         */
        final InputConstants.Key key;
        /**
         * Bindings in the order they appear in the options' binding array; the first one is the
         * fallback default when the config stores none.
         */
        final List<KeyMapping> members = new ArrayList<>();

        GroupEntry(InputConstants.Key key) {
            this.key = key;
        }
    }

    /** Cycle order for the sort button. */
    private enum SortMode {
        DEFAULT("keyradial.config.sort.default"),
        CONFLICT_COUNT("keyradial.config.sort.conflicts"),
        ASCII("keyradial.config.sort.ascii");

        final String langKey;

        SortMode(String langKey) {
            this.langKey = langKey;
        }

        /**
         * Wraps around: DEFAULT (0) gives CONFLICT_COUNT (1), and ASCII (2) gives (2 + 1) % 3 = 0,
         * back to DEFAULT.
         */
        SortMode next() {
            SortMode[] all = values();
            return all[(ordinal() + 1) % all.length];
        }
    }

    /**
     * Filled only in the constructor, so bindings changed while the screen is open don't appear
     * here.
     */
    private final List<GroupEntry> allGroups = new ArrayList<>();
    /**
     * Holds the same entry objects as allGroups, which lets rebuild locate the old selection with
     * indexOf.
     */
    private final List<GroupEntry> groups = new ArrayList<>(); // visible, sorted
    /**
     * Index into groups, not allGroups; -1 means no selection, and code that indexes groups with
     * it checks both bounds first, because filtering can shrink the list.
     */
    private int selected = -1;
    /**
     * First visible row of each panel; applySort resets it to 0, and clampScroll keeps it between
     * 0 and count minus visible rows.
     */
    private int leftScroll = 0;
    private int rightScroll = 0;
    private SortMode sortMode = SortMode.DEFAULT;
    private boolean onlyEnabled = false;

    public ConflictConfigScreen(Screen lastScreen) {
        super(Component.m_237115_("keyradial.config.title"));
        this.lastScreen = lastScreen;
        this.config = KeyRadialConfig.get();
        this.handler = KeyConflictHandler.INSTANCE;
        // Groups must exist before rebuild, which selects the first visible one when the list
        // isn't empty.
        allGroups.addAll(buildGroups());
        rebuild();
    }

    @Override
    protected void m_7856_() {
        // Controls row centered between the two panels' bottom area.
        int btnW = 130;
        int btnH = 20;
        int centerX = this.f_96543_ / 2;
        int y = this.f_96544_ - 30;

        // Sorting only reorders the current view and doesn't refilter, so this calls applySort
        // rather than rebuild and then relabels the button.
        m_142416_(Button.m_253074_(sortLabel(), button -> {
            sortMode = sortMode.next();
            applySort();
            button.m_93666_(sortLabel());
        }).m_252987_(centerX - btnW - 75, y, btnW, btnH).m_253136_());

        // Sits 24 px above the sort button, with its top at height - 54, just below the panel
        // bottom at height - 56.
        m_142416_(Button.m_253074_(filterLabel(), button -> {
            onlyEnabled = !onlyEnabled;
            rebuild();
            button.m_93666_(filterLabel());
        }).m_252987_(centerX - btnW - 75, y - 24, btnW, btnH).m_253136_());

        // Only the config is reset; the lists stay as they are, and rows show the new state on the
        // next render.
        m_142416_(Button.m_253074_(Component.m_237115_("keyradial.config.reset"), button -> config.resetDefaults())
                .m_252987_(centerX - btnW / 2, y, btnW, btnH).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("keyradial.config.done"), button -> this.f_96541_.m_91152_(lastScreen))
                .m_252987_(centerX + btnW / 2 + 10, y, btnW, btnH).m_253136_());

        // Covers a list that gained entries without a selection; when the list is nonempty, the
        // constructor's rebuild has normally already picked row 0.
        if (selected < 0 && !groups.isEmpty()) {
            selected = 0;
        }
    }

    // Grouping is frozen when the screen opens.
    private List<GroupEntry> buildGroups() {
        Minecraft mc = Minecraft.m_91087_();
        Map<InputConstants.Key, GroupEntry> byKey = new LinkedHashMap<>();
        for (KeyMapping kb : mc.f_91066_.f_92059_) {
            // Bindings for which m_90862_() is true are left out of every group.
            if (kb.m_90862_()) continue;
            // LinkedHashMap keeps keys in first-seen order, and computeIfAbsent creates the group
            // the first time a key appears.
            byKey.computeIfAbsent(kb.getKey(), GroupEntry::new).members.add(kb);
        }
        List<GroupEntry> out = new ArrayList<>();
        for (GroupEntry entry : byKey.values()) {
            // A key is worth intercepting as soon as any two of its bindings run
            // under the same modifier, even when other bindings on that key use
            // different modifiers.
            Map<KeyModifier, Integer> perModifier = new EnumMap<>(KeyModifier.class);
            for (KeyMapping kb : entry.members) {
                // Example: two unmodified bindings plus one SHIFT binding give {NONE=2, SHIFT=1},
                // which is a conflict; one SHIFT and one CONTROL binding never reach 2, so that
                // key is dropped.
                perModifier.merge(kb.getKeyModifier(), 1, Integer::sum);
            }
            boolean conflict = perModifier.values().stream().anyMatch(count -> count >= 2);
            if (conflict) {
                out.add(entry);
            }
        }
        return out;
    }

    private void rebuild() {
        // Captured before clearing, because after refilling, the same index could point at a
        // different entry.
        GroupEntry previous = selected >= 0 && selected < groups.size() ? groups.get(selected) : null;
        groups.clear();
        for (GroupEntry entry : allGroups) {
            // The filter reads the config at this moment, so a key toggled later only leaves or
            // joins the view on another rebuild.
            if (onlyEnabled && !config.isEnabled(entry.key.m_84874_())) {
                continue;
            }
            groups.add(entry);
        }
        // The index is moved to the refilled list, so applySort finds the same key again.
        selected = groups.indexOf(previous);
        applySort();
        // If the previous key was filtered out, indexOf gives -1, which applySort leaves alone, so
        // the first row becomes selected; an empty list gives -1 and the right panel shows the
        // hint instead.
        if (selected < 0 || selected >= groups.size()) {
            selected = groups.isEmpty() ? -1 : 0;
            rightScroll = 0;
        }
    }

    private Component filterLabel() {
        // Called again after each toggle, because the button text is not tied to onlyEnabled.
        return Component.m_237115_("keyradial.config.filter").m_6881_()
                .m_130946_(": ")
                .m_7220_(Component.m_237115_(onlyEnabled
                        ? "keyradial.config.filter.only"
                        : "keyradial.config.filter.all"));
    }

    private Component sortLabel() {
        return Component.m_237115_("keyradial.config.sort").m_6881_()
                .m_130946_(": ")
                .m_7220_(Component.m_237115_(sortMode.langKey));
    }

    /** Applies the current sort mode, keeping the selection on the same key. */
    private void applySort() {
        // The key is remembered instead of the index, because sorting moves entries.
        InputConstants.Key selectedKey = selected >= 0 && selected < groups.size() ? groups.get(selected).key : null;
        switch (sortMode) {
            // Negating the size puts the most members first, so a group of 4 (-4) sorts before a
            // group of 2 (-2); ties fall back to keyCode, then to the display text.
            case CONFLICT_COUNT -> groups.sort(Comparator
                    .comparingInt((GroupEntry g) -> -g.members.size())
                    .thenComparingInt(this::keyCode)
                    .thenComparing(g -> g.key.m_84875_().getString()));
            case ASCII -> groups.sort(Comparator
                    .comparingInt(this::keyCode)
                    .thenComparing(g -> g.key.m_84875_().getString()));
            // DEFAULT uses defaultRank first, so rank 0 keys lead and rank 2 keys trail, then
            // orders by code and display text.
            default -> groups.sort(Comparator
                    .comparingInt(this::defaultRank)
                    .thenComparingInt(this::keyCode)
                    .thenComparing(g -> g.key.m_84875_().getString()));
        }
        // With no valid selection before sorting, selected is left unchanged.
        if (selectedKey != null) {
            int newSelected = -1;
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).key.equals(selectedKey)) {
                    newSelected = i;
                    break;
                }
            }
            selected = newSelected;
        }
        // Both panels return to the top after any sort, and so after every rebuild too.
        leftScroll = 0;
        rightScroll = 0;
    }

    private int keyCode(GroupEntry entry) {
        if (entry.key.m_84868_() == InputConstants.Type.KEYSYM) {
            return entry.key.m_84873_();
        }
        // Example: a non-keysym key with code 1 sorts as 100001, after any keyboard code below
        // 100000.
        return 100000 + entry.key.m_84873_(); // non-keysym keys sort after keyboard keys
    }

    /** 0 = special keys, 1 = normal keys, 2 = WASD/space — in this order. */
    private int defaultRank(GroupEntry entry) {
        // Keys of any other type share the middle rank with ordinary keyboard keys.
        if (entry.key.m_84868_() != InputConstants.Type.KEYSYM) {
            return 1;
        }
        int code = entry.key.m_84873_();
        if (isSpecialKey(code)) {
            return 0;
        }
        if (isWasdOrSpace(code)) {
            return 2;
        }
        return 1;
    }

    /** Left and right shift, ctrl, alt and super keys. */
    private static boolean isSpecialKey(int key) {
        return key == 340 || key == 344
                || key == 341 || key == 345
                || key == 342 || key == 346
                || key == 343 || key == 347;
    }

    private static boolean isWasdOrSpace(int key) {
        return key == 32
                || key == 87 || key == 65
                || key == 83 || key == 68;
    }

    // --- panel geometry ---

    private int leftX() { return 20; }

    private int leftW() { return this.f_96543_ / 2 - 30; }

    private int rightX() { return this.f_96543_ / 2 + 10; }

    private int rightW() { return this.f_96543_ / 2 - 30; }

    private int panelH() { return this.f_96544_ - PANEL_TOP - PANEL_BOTTOM; }

    private boolean inLeft(double mx, double my) {
        // Edges are inclusive, so a point exactly on the right or bottom border still counts as
        // inside.
        return mx >= leftX() && mx <= leftX() + leftW() && my >= PANEL_TOP && my <= PANEL_TOP + panelH();
    }

    private boolean inRight(double mx, double my) {
        return mx >= rightX() && mx <= rightX() + rightW() && my >= PANEL_TOP && my <= PANEL_TOP + panelH();
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Only button value 0 is routed to the panels; any other value goes straight to the
        // superclass.
        if (button != 0) {
            return super.m_6375_(mx, my, button);
        }
        // Widget buttons get priority over the panels.
        if (super.m_6375_(mx, my, button)) {
            return true;
        }
        if (inLeft(mx, my)) {
            handleLeftClick(mx, my);
            return true;
        }
        if (inRight(mx, my)) {
            handleRightClick(mx, my);
            return true;
        }
        // Other clicks are absorbed without side effects.
        return true;
    }

    private void handleLeftClick(double mx, double my) {
        // rowAt adds leftScroll, so the result is an absolute index into groups, not a screen
        // slot.
        int row = rowAt(mx, my, leftScroll, groups.size(), leftY());
        if (row < 0 || row >= groups.size()) {
            return;
        }
        GroupEntry entry = groups.get(row);
        double rowRight = leftX() + leftW();
        // The drawn toggle spans x + w - 58 to x + w - 8, so this hit zone starts at its left edge
        // and runs on to the panel border.
        double toggleLeft = rowRight - 58;
        if (mx >= toggleLeft) {
            boolean now = !config.isEnabled(entry.key.m_84874_());
            config.setEnabled(entry.key.m_84874_(), now);
            if (onlyEnabled) {
                rebuild(); // the toggled key leaves the "only enabled" view
            }
            return;
        }
        // A click left of the toggle selects the row and starts its member list from the top.
        selected = row;
        rightScroll = 0;
    }

    private void handleRightClick(double mx, double my) {
        if (selected < 0 || selected >= groups.size()) {
            return;
        }
        List<KeyMapping> members = groups.get(selected).members;
        int row = rowAt(mx, my, rightScroll, members.size(), rightY());
        if (row >= 0 && row < members.size()) {
            // Stores the clicked binding's m_90860_() value as this key's default; findDefault and
            // renderMemberRows compare against the same value.
            config.setDefaultKey(groups.get(selected).key.m_84874_(), members.get(row).m_90860_());
        }
    }

    /** Row index under the cursor, or -1 when the cursor is outside the visible rows. */
    private int rowAt(double mx, double my, int scroll, int count, int listTop) {
        if (my < listTop) {
            return -1;
        }
        // Example: listTop is 34 + 24 = 58, so my = 108 gives (108 - 58) / 24 = 2, and with a
        // scroll of 4 the index is 6.
        int visibleRow = (int) ((my - listTop) / ROW_HEIGHT);
        // Slots past the visible area give -1; callers still compare the result with the list
        // size, because a visible slot may have no entry.
        if (visibleRow >= visibleRows()) {
            return -1;
        }
        return visibleRow + scroll;
    }

    private int leftY() { return PANEL_TOP + HEADER_H; }

    private int rightY() { return PANEL_TOP + HEADER_H; }

    private int visibleRows() {
        // Never less than one row; a 150 px panel gives (150 - 24 - 4) / 24 = 5 rows.
        return Math.max(1, (panelH() - HEADER_H - BOTTOM_MARGIN) / ROW_HEIGHT);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (inLeft(mx, my)) {
            // The cast applies to delta before the multiply, so a delta of 1.0 scrolls up 3 rows,
            // and fractions below 1 truncate to 0.
            leftScroll = clampScroll(leftScroll - (int) delta * 3, groups.size());
            return true;
        }
        if (inRight(mx, my) && selected >= 0 && selected < groups.size()) {
            // The right panel scrolls only while a group is selected, bounded by that group's
            // member count.
            rightScroll = clampScroll(rightScroll - (int) delta * 3, groups.get(selected).members.size());
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    private int clampScroll(int scroll, int count) {
        int rows = visibleRows();
        // Example: 12 entries and 5 visible rows give max 7, so a request of -3 becomes 0 and 10
        // becomes 7; fewer entries than rows give max 0.
        int max = Math.max(0, count - rows);
        return Math.max(0, Math.min(scroll, max));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        // Panels are painted after the superclass render, and the buttons sit below the panel
        // area, so the two don't overlap.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, COLOR_TEXT);

        drawPanel(g, leftX(), PANEL_TOP, leftW(), panelH());
        g.m_280430_(this.f_96547_, Component.m_237115_("keyradial.config.intercepted").m_6881_()
                .m_130946_(" (" + (onlyEnabled ? groups.size() + "/" + allGroups.size() : String.valueOf(allGroups.size())) + ")"),
                leftX() + 6, PANEL_TOP + 6, COLOR_TEXT_DIM);
        if (groups.isEmpty()) {
            g.m_280653_(this.f_96547_, Component.m_237115_("keyradial.config.none"),
                    leftX() + leftW() / 2, PANEL_TOP + 60, COLOR_TEXT_DIM);
        } else {
            renderGroupRows(g, mouseX, mouseY);
        }

        drawPanel(g, rightX(), PANEL_TOP, rightW(), panelH());
        g.m_280430_(this.f_96547_, Component.m_237115_("keyradial.config.members"),
                rightX() + 6, PANEL_TOP + 6, COLOR_TEXT_DIM);
        if (selected < 0 || selected >= groups.size()) {
            g.m_280653_(this.f_96547_, Component.m_237115_("keyradial.config.select_hint"),
                    rightX() + rightW() / 2, PANEL_TOP + 60, COLOR_TEXT_DIM);
        } else {
            renderMemberRows(g, mouseX, mouseY);
        }
    }

    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, COLOR_PANEL);
        // Hairline outline.
        g.m_280656_(x, x + w - 1, y, 0xFF3A3A4A);
        g.m_280656_(x, x + w - 1, y + h - 1, 0xFF3A3A4A);
        g.m_280315_(x, y, y + h - 1, 0xFF3A3A4A);
        g.m_280315_(x + w - 1, y, y + h - 1, 0xFF3A3A4A);
    }

    private void renderGroupRows(GuiGraphics g, double mx, double my) {
        int x = leftX();
        int w = leftW();
        int listTop = leftY();
        int rows = visibleRows();
        // Only rows from leftScroll up to leftScroll plus the visible row count are drawn, with y
        // measured from the first visible slot.
        for (int row = leftScroll; row < Math.min(groups.size(), leftScroll + rows); row++) {
            int y = listTop + (row - leftScroll) * ROW_HEIGHT;
            GroupEntry entry = groups.get(row);
            boolean hovered = inLeft(mx, my) && my >= y && my < y + ROW_HEIGHT;
            // Selection wins over hover, so a selected row keeps its colour under the cursor.
            if (row == selected) {
                g.m_280509_(x + 2, y, x + w - 2, y + ROW_HEIGHT - 2, COLOR_ROW_SELECTED);
            } else if (hovered) {
                g.m_280509_(x + 2, y, x + w - 2, y + ROW_HEIGHT - 2, COLOR_ROW_HOVER);
            }
            String keyName = entry.key.m_84875_().getString();
            // Shows the binding findDefault resolves; "?" appears only for a group without
            // members.
            KeyMapping def = findDefault(entry);
            String defName = def != null ? Component.m_237115_(def.m_90860_()).getString() : "?";
            String title = keyName + " (" + entry.members.size() + ")";
            g.m_280488_(this.f_96547_, title, x + 8, y + 7, COLOR_TEXT);
            // The default's name goes through m_92834_ with a limit of 90 and is drawn 84 px right
            // of the title.
            String defLabel = this.f_96547_.m_92834_(defName, 90);
            g.m_280488_(this.f_96547_, defLabel, x + 8 + 84, y + 7, COLOR_TEXT_DIM);

            boolean enabled = config.isEnabled(entry.key.m_84874_());
            int toggleRight = x + w - 8;
            int toggleLeft = toggleRight - 50;
            g.m_280509_(toggleLeft, y + 5, toggleRight, y + 19, 0x66111111);
            g.m_280656_(toggleLeft, toggleRight, y + 5, 0xFF3A3A4A);
            g.m_280656_(toggleLeft, toggleRight, y + 19, 0xFF3A3A4A);
            g.m_280315_(toggleLeft, y + 5, y + 19, 0xFF3A3A4A);
            g.m_280315_(toggleRight, y + 5, y + 19, 0xFF3A3A4A);
            // The translated enabled word is joined with on or off, and coloured green or red to
            // match the flag.
            String label = Component.m_237115_("keyradial.config.enabled").getString() + ":"
                    + I18n.m_118938_(enabled ? "keyradial.config.enabled.on" : "keyradial.config.enabled.off");
            g.m_280137_(this.f_96547_, label, toggleLeft + (toggleRight - toggleLeft) / 2, y + 6,
                    enabled ? COLOR_GREEN : COLOR_RED);
        }
    }

    private void renderMemberRows(GuiGraphics g, double mx, double my) {
        int x = rightX();
        int w = rightW();
        int listTop = rightY();
        List<KeyMapping> members = groups.get(selected).members;
        // May be null; in that case the first row is marked, the same fallback findDefault uses.
        String defaultId = config.getDefaultKey(groups.get(selected).key.m_84874_());
        int rows = visibleRows();
        for (int row = rightScroll; row < Math.min(members.size(), rightScroll + rows); row++) {
            int y = listTop + (row - rightScroll) * ROW_HEIGHT;
            KeyMapping kb = members.get(row);
            boolean isDefault = kb.m_90860_().equals(defaultId)
                    || (defaultId == null && row == 0);
            boolean hovered = inRight(mx, my) && my >= y && my < y + ROW_HEIGHT;
            // The default mark wins over hover, so the default row keeps its background under the
            // cursor.
            if (isDefault) {
                g.m_280509_(x + 2, y, x + w - 2, y + ROW_HEIGHT - 2, 0x66403A10);
            } else if (hovered) {
                g.m_280509_(x + 2, y, x + w - 2, y + ROW_HEIGHT - 2, COLOR_ROW_HOVER);
            }
            String line = memberLabel(kb).getString();
            // Leaves 130 px of row width free on the right for the default mark, drawn at x + w -
            // 100.
            String fitted = this.f_96547_.m_92834_(line, w - 130);
            g.m_280488_(this.f_96547_, fitted, x + 8, y + 7, isDefault ? COLOR_ACCENT : COLOR_TEXT);
            if (isDefault) {
                g.m_280430_(this.f_96547_, Component.m_237115_("keyradial.config.default_mark"),
                        x + w - 100, y + 7, COLOR_ACCENT);
            }
        }
    }

    /**
     * Searches the members for the stored id, and uses the first member when no id is stored or
     * none matches.
     */
    private KeyMapping findDefault(GroupEntry entry) {
        String defaultId = config.getDefaultKey(entry.key.m_84874_());
        if (defaultId != null) {
            for (KeyMapping kb : entry.members) {
                if (kb.m_90860_().equals(defaultId)) {
                    return kb;
                }
            }
        }
        // Null only for an empty member list, which buildGroups never keeps, since a kept group
        // has at least two members.
        return entry.members.isEmpty() ? null : entry.members.get(0);
    }

    /** Localized name of the binding, prefixed with its modifier if it has one. */
    static Component memberLabel(KeyMapping kb) {
        Component name = Component.m_237115_(kb.m_90860_());
        KeyModifier modifier = kb.getKeyModifier();
        // SHIFT, CONTROL and ALT put their translated text and "+" before the name; NONE and any
        // other modifier return the name unchanged.
        return switch (modifier) {
            case SHIFT -> Component.m_237113_(I18n.m_118938_("keyradial.mod.shift") + "+").m_7220_(name);
            case CONTROL -> Component.m_237113_(I18n.m_118938_("keyradial.mod.ctrl") + "+").m_7220_(name);
            case ALT -> Component.m_237113_(I18n.m_118938_("keyradial.mod.alt") + "+").m_7220_(name);
            default -> name;
        };
    }
}
