package com.ixtaren.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtaren.variables.TempData;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.AccountServer;
import standin.ContentServer;

/**
 * The start: runs the app as Android would, under Robolectric. It starts the stand-in servers,
 * points the settings at them, grants READ_PHONE_STATE (the device's part), starts the launcher
 * activity, lets the app's own flow run, then prints the final screen's texts and saves its
 * picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** Background work of the app's AsyncTasks, run by settle() as a worker thread would. */
	static final List<Runnable> pending = new ArrayList<Runnable>();

	public static void host() {
		TempData.UrlService = ContentServer.start().url();
		TempData.UrlAccount = AccountServer.start().url();
		pending.clear();
		ShadowPausedAsyncTask.overrideExecutor(pending::add);
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the app's background work and its main thread until both are idle. */
	public static void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			while (!pending.isEmpty())
				pending.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		} while (!pending.isEmpty());
	}

	/** Starts an activity as Android would, and lets it settle. */
	public static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		settle();
		return a;
	}

	/** Starts the activity that the app asked for last, or returns null if it asked for none. */
	public static Activity next() throws Exception {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : launch(intent);
	}

	/** The launcher activity, and every activity that the app's flow opens from there. */
	public static Activity run() throws Exception {
		Activity screen = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		for (Activity a = next(); a != null; a = next())
			screen = a;
		return screen;
	}

	/** The texts of the shown views, or their hints where they have no text. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0)
				out.add(s.toString());
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	@Test
	public void start() throws Exception {
		host();
		Activity screen = run();
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String s : texts(root))
			System.out.println("  " + s);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}
}
