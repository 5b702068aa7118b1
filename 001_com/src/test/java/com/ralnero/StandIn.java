/*
 * The server is created lazily once per JVM and kept in a static field, so every test class shares
 * one server and its hit counters. @BeforeClass makes sure it is up before any activity is built.
 * await polls a condition until it holds or 20 s of real time pass, running the main looper
 * between polls.
 */
package com.ralnero;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnero.bean.ItemMappingBean;
import com.ralnero.net.HttpResult;
import com.ralnero.net.HttpStringAccess;
import com.ralnero.parser.SearchParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server, started once in-process as the JVM's HTTP proxy
 * before the app starts, and a wait that keeps the main looper running while background work
 * finishes.
 */
public abstract class StandIn {
	private static StandInServer server;

	/**
	 * synchronized makes concurrent first calls start only one server, and port 0 lets the system
	 * pick a free port.
	 */
	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = StandInServer.start(0).useAsProxy();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return server;
	}

	/** The i-th video that a search for the keyword finds, as the app parses it. */
	public static ItemMappingBean searchItem(String keyword, int i) throws IOException {
		// Goes through the app's own client and parser, so tests compare against exactly what the
		// app would show. An index past the last item throws.
		HttpResult result = (HttpResult) new HttpStringAccess().get(
				"http://api.videoapp.example/v1/ralnero/search", "kw=" + keyword + "&page=1&count=20");
		return (ItemMappingBean) new SearchParser().parseSearchResult(result.body.toString()).getItems().get(i);
	}

	@BeforeClass
	public static void startStandIn() {
		server();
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
		// One more idle runs whatever was queued by the time the condition held.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
