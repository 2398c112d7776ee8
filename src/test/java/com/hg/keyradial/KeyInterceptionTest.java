package com.hg.keyradial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyInterceptionTest {
	@TempDir
	Path dir;

	@Test
	void tapFiresOnlyTheDefault() throws Exception {
		String out = StandInClient.run(dir, "bind key.other Q\npress Q\nrelease Q\ntick");
		// A tap on Q, shared by key.drop and key.other, reaches only key.drop as the default.
		assertEquals("down key.drop\nup key.drop\nclick key.drop\n", out);
	}

	@Test
	void untouchedKeysPassThrough() throws Exception {
		Files.createDirectories(dir.resolve("config"));
		// Switches off key.keyboard.e, the config name of E, before the client starts.
		Files.writeString(dir.resolve("config/keyradial.json"), "{\"enabled\":{\"key.keyboard.e\":false}}");
		String out = StandInClient.run(dir, """
				bind mod.ctrl Q ctrl
				bind mod.e E
				press Q
				press F
				press E
				tick""");
		// different modifiers on Q, one binding on F, E switched off: the game's own handling
		for (String line : new String[] {"click key.drop", "click key.swapOffhand", "click key.inventory", "click mod.e"}) {
			assertTrue(out.contains(line + "\n"), out);
		}
		// Ctrl is not held, so mod.ctrl is never pressed.
		assertFalse(out.contains("mod.ctrl"), out);
	}

	@Test
	void heldKeySwallowsRepeatsAndFocusLossFiresNothing() throws Exception {
		String out = StandInClient.run(dir, """
				bind key.other Q
				press Q
				repeat Q
				repeat Q
				tick
				focus off
				tick
				release Q
				focus on
				tick 2""");
		// No wait, so no wheel opens; nothing at all is printed, not even a down for the default.
		assertEquals("", out);
	}

	@Test
	void heldKeyOpensTheWheelAndReleaseFiresTheHoveredOne() throws Exception {
		String out = StandInClient.run(dir, """
				bind key.other Q
				bind key.third Q
				press Q
				repeat Q
				wait 150
				tick
				render
				move 282 160
				release Q
				tick
				press Q
				wait 150
				tick
				release Q
				tick""");
		assertEquals(2, out.split("screen RadialKeyScreen", -1).length - 1, out);
		// Three candidates around (213,120) on 427x240: key.drop at the top, key.other at
		// (282,160), key.third at (144,160), each label centred and drawn 4 px higher.
		for (String label : new String[] {"text 189 36 FFFFFF key.drop", "text 255 156 FFFFFF key.other", "text 117 156 FFFFFF key.third"}) {
			assertTrue(out.contains(label), out);
		}
		// over key.other, then at the centre: the default
		assertTrue(out.endsWith("down key.other\nup key.other\nscreen none\nclick key.other\n"
				+ "screen RadialKeyScreen\ndown key.drop\nup key.drop\nscreen none\nclick key.drop\n"), out);
	}

	@Test
	void clickedCandidateStaysDownUntilTheKeyIsReleased() throws Exception {
		String out = StandInClient.run(dir, """
				bind key.other Q
				bind key.third Q
				press Q
				wait 150
				tick
				click 144 160
				tick 3
				release Q
				tick""");
		// Nothing comes between the click and the up, so key.third stays down through the three
		// ticks until Q is released.
		assertTrue(out.contains("click key.third\nup key.third\n"), out);
		assertEquals(1, out.split("click ", -1).length - 1, out);
		// the screen's re-sync puts every binding on Q down; only key.third stays so
		assertTrue(out.contains("screen none\ndown key.drop\ndown key.other\nup key.drop\nup key.other\n"), out);
	}

	@Test
	void escapeCancelsTheWheelAndSwallowsTheRelease() throws Exception {
		String out = StandInClient.run(dir, """
				bind key.other Q
				press Q
				wait 150
				tick
				press ESCAPE
				release ESCAPE
				tick
				release Q
				tick 2""");
		// ESC closes the wheel at once; the later release of Q fires nothing.
		assertTrue(out.startsWith("screen RadialKeyScreen\nscreen none\n"), out);
		assertFalse(out.contains("click"), out);
	}
}
