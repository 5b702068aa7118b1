package com.ralnero;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The stand-in server, started once in-process as the JVM's HTTP proxy, and a wait that keeps
 * the main looper running while background work finishes.
 */
public final class StandIn {
	private static StandInServer server;

	public static synchronized StandInServer server() throws IOException {
		if (server == null) {
			server = StandInServer.start(0).useAsProxy();
		}
		return server;
	}

	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// the main clock moves on with the real one, so delayed messages come due
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
