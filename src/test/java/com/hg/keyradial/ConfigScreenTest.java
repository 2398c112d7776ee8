package com.hg.keyradial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
	// the Options screen, then the mod's button right of Controls...
	private static final String OPEN = "options\nclick 220 110\n";
	/**
	 * Matches one left-column key row, drawn white at x 28 as the key's name and its binding
	 * count, e.g. "Q (3)"; group 1 is the name.
	 */
	private static final Pattern KEY_ROW = Pattern.compile("^text 28 \\d+ FFFFFF (\\S+) \\(\\d+\\)$", Pattern.MULTILINE);

	@TempDir
	Path dir;

	@Test
	void optionsButtonOpensTheScreenAndDoneReturns() throws Exception {
		String out = StandInClient.run(dir, "options\nrender\nclick 220 110\nrender\nclick 300 212");
		// Controls and Done sit at 427/2-155, 240/6+66 and 427/2-100, 240/6+168; the mod's button
		// is listed after them.
		assertTrue(out.contains("button 58 106 150 20 Controls...\nbutton 113 208 200 20 Done\nbutton 216 105 104 22 Key Conflicts\n"), out);
		assertTrue(out.contains("screen ConflictConfigScreen\n"), out);
		assertTrue(out.contains("text 141 10 FFFFFF KeyRadial: Key Conflicts\n"), out);
		assertTrue(out.endsWith("screen OptionsScreen\n"), out);
	}

	@Test
	void listsSharedKeysAndTheBindingsOfTheSelectedOne() throws Exception {
		String out = StandInClient.run(dir, "bind key.other Q\nbind mod.ctrl Q ctrl\nbind mod.w W ctrl\n" + OPEN + "render");
		// W's two bindings use different modifiers: not listed
		assertEquals(List.of("Q"), keyRows(out));
		// Q counts three bindings, mod.ctrl included; the grey text is the key's current default
		// and Use:On its interception switch.
		assertTrue(out.contains("text 28 65 FFFFFF Q (3)\ntext 112 65 9A9A9A key.drop\ntext 152 64 55FF55 Use:On\n"), out);
		// The default is drawn amber with [Default]; labels are cut to eight characters here.
		assertTrue(out.contains("text 231 65 FFB300 key.drop\ntext 306 65 FFB300 [Default]\ntext 231 89 FFFFFF key.othe\ntext 231 113 FFFFFF Ctrl+mod\n"), out);

		String empty = StandInClient.run(dir, OPEN + "render");
		assertTrue(empty.contains("No conflicting keys") && empty.contains("Select a key on the left"), empty);
	}

	@Test
	void sortCyclesFilterHidesDisabledKeysAndWheelScrolls() throws Exception {
		String out = StandInClient.run(dir, """
				bind x.w W
				bind x.a A
				bind x.s S
				bind x.d D
				bind x.e E
				bind x.q Q
				bind y.q Q
				""" + OPEN + """
				render
				click 10 212
				render
				click 10 212
				render
				click 10 212
				render
				scroll 100 100 -1
				render
				click 150 65
				click 10 190
				render""");
		List<String> rows = keyRows(out);
		assertEquals(List.of("E", "Q", "A", "D", "S"), rows.subList(0, 5));
		// Conflicts order: Q, with three bindings, then the two-binding keys A-Z.
		assertEquals(List.of("Q", "A", "D", "E", "S"), rows.subList(5, 10));
		assertEquals(List.of("A", "D", "E", "Q", "S"), rows.subList(10, 15));
		// The third sort click returns to the first order; scrolling by -1 then drops E and shows
		// W.
		assertEquals(List.of("E", "Q", "A", "D", "S"), rows.subList(15, 20));
		assertEquals(List.of("Q", "A", "D", "S", "W"), rows.subList(20, 25));
		// Q switched off (the scrolled list's first row), then only enabled keys: E row first, Q gone
		assertEquals(List.of("E", "A", "D", "S", "W"), rows.subList(25, 30));
		assertTrue(out.contains("Sort: Conflicts") && out.contains("Sort: A-Z") && out.contains("Show: Only enabled") && out.contains("Intercepted keys (5/6)"), out);
	}

	@Test
	void toggleAndDefaultPersistAndResetRestores() throws Exception {
		// Makes key.other, the second right-hand row, Q's default and saves it for the runs below.
		StandInClient.run(dir, "bind key.other Q\n" + OPEN + "click 230 90");
		// The tap now fires key.other; the click at (150,65) then switches Q's interception off.
		String tap = StandInClient.run(dir, "bind key.other Q\npress Q\nrelease Q\ntick\n" + OPEN + "click 150 65");
		assertTrue(tap.startsWith("down key.other\nup key.other\nclick key.other\n"), tap);
		String reset = StandInClient.run(dir, "bind key.other Q\n" + OPEN + "render\nclick 150 212\nrender");
		assertTrue(reset.contains("text 112 65 9A9A9A key.other\ntext 149 64 FF5555 Use:Off\n"), reset);
		assertTrue(reset.contains("text 231 89 FFB300 key.othe\ntext 306 89 FFB300 [Default]\n"), reset);
		assertTrue(reset.endsWith("text 231 65 FFB300 key.drop\ntext 306 65 FFB300 [Default]\ntext 231 89 FFFFFF key.othe\n"), reset);
		assertTrue(reset.contains("text 112 65 9A9A9A key.drop\ntext 152 64 55FF55 Use:On\n"), reset);
	}

	private static List<String> keyRows(String out) {
		List<String> rows = new ArrayList<>();
		for (Matcher m = KEY_ROW.matcher(out); m.find(); ) rows.add(m.group(1));
		return rows;
	}
}
