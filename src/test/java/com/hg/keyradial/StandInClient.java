package com.hg.keyradial;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.file.Path;

/** Runs the stand-in client (stubs/) with the built mod on a script of commands; returns what it printed. */
final class StandInClient {
	private StandInClient() {
	}

	static String run(Path gameDir, String script) throws Exception {
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "stub.Launch")
				.directory(gameDir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try (OutputStream in = p.getOutputStream()) {
			in.write((script + "\nquit\n").getBytes(UTF_8));
		}
		String out = new String(p.getInputStream().readAllBytes(), UTF_8);
		assertEquals(0, p.waitFor(), out);
		return out;
	}
}
