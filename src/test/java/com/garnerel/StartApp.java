package com.garnerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README), the host's part only: starts the server stand-in, launches the
 * manifest's launcher activity under Robolectric and follows the activities the app starts (taking
 * the first-run guide's "下一步" as a user would) until the main tab screen shows; prints it with
 * its visible texts and saves its window as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestCase {

	@Test
	public void start() throws Exception {
		Activity activity = launch().get();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = activity.getWindow().getDecorView();
		System.out.println("Activity: " + activity.getClass().getName());
		System.out.println("Texts: " + texts(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window: target/start.png");
	}
}
