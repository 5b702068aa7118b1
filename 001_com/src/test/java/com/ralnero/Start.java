/*
 * Launches the activity named by the manifest's launcher intent and waits three seconds of real
 * time with the main looper running. It then prints the visible texts of the screen and of any
 * showing dialog, and draws the decor view into a PNG. NATIVE graphics mode lets draw produce real
 * pixels.
 */
package com.ralnero;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The README's start, not a test: with the stand-in server up, Android (Robolectric) starts the
 * app's launcher activity as a TV does, with a remote (no touch mode). The visible texts are
 * printed and the screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends StandIn {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		// The activity class comes from the package manager's launcher intent, so it is not named
		// in this code.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		long end = System.currentTimeMillis() + 3000;
		// A time-only condition turns await into a three-second pause that keeps the looper
		// running.
		await(() -> System.currentTimeMillis() > end);

		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("Screen: " + texts);
		// Only a dialog that is still showing is printed; a dismissed one is skipped.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder dialogTexts = new StringBuilder();
			collect(dialog.getWindow().getDecorView(), dialogTexts);
			System.out.println("Dialog: " + dialogTexts);
		}
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory the test runs in.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}

	private static void collect(View view, StringBuilder texts) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Falls back to the hint when the text is empty, so an empty input box still shows
			// what it asks for.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.append('[').append(shown).append("] ");
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
