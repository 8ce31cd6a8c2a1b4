/*
 * Starts the app through its launcher intent and lets it run for three seconds, following each
 * activity it starts. Then it prints every visible text on the last screen and saves a screenshot.
 */
package com.bratedex.business.stpttcall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program as Android would (README: mvn test -Dtest=AppStart): the stand-in server,
 * then the app and its launcher activity under Robolectric; prints the texts on the screen and
 * writes a screenshot to target/start.png. No scripted use, no assertion.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.start();
		// The launcher intent comes from the package manager, so the activity started is whichever
		// one the manifest marks as the launcher.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Host.launch(launcher);
		// For three seconds, each pass runs pending work and keeps the most recent activity
		// started, so a screen that forwards to another ends on the final one.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			Host.idle();
			Activity started = Host.next();
			if (started != null) {
				screen = started;
			}
			Thread.sleep(50);
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(root);
		// The bitmap takes the size of the decor view after layout and is filled by drawing that
		// view onto it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	/**
	 * Walks the view tree depth first. An invisible view is skipped with all its children, and an
	 * empty text view prints its hint in brackets instead.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
