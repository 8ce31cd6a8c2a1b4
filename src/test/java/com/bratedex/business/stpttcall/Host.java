package com.bratedex.business.stpttcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Robolectric's part as the app's host, as Android would do it: the stand-in server runs on this
 * machine, the manifest's permissions are granted, the device has a GPS fix, each activity that
 * the app starts is built in turn and results go back to the activity that asked for them.
 * OrderService is bound for real (robolectric.bindRealServices, set in the build).
 */
public class Host {
	/** WGS-84 fix that lands on 梅州人民广场 of the map data */
	public static final double LAT = 24.288597, LNG = 116.114814;

	private static final List<ActivityController<?>> controllers = new ArrayList<>();

	public static Application start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		setFix(LAT, LNG);
		return app;
	}

	public static void setFix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		Class<T> cls;
		try {
			cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(controller);
		idle();
		return controller.get();
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The activity the app started last, built as Android would build it; null if none. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : launch(intent);
	}

	/** Builds the next activity the app starts, waiting for it; it must be of the given class. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> cls) {
		Activity[] found = new Activity[1];
		waitFor(() -> (found[0] = next()) != null);
		if (!cls.isInstance(found[0])) {
			throw new AssertionError("started " + found[0] + " instead of " + cls.getSimpleName());
		}
		return (T) found[0];
	}

	/** The next intent the app starts, waiting for it, without building anything. */
	public static Intent waitForStarted() {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Hands the result of a finished child to the activity that started it for a result. */
	public static void returnResult(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background threads talk to the server). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Destroys every activity built, so that their timers and polling threads stop. */
	public static void stop() {
		for (ActivityController<?> controller : controllers) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished or destroyed by the app
			}
		}
		controllers.clear();
		// Android unbinds what a destroyed activity left bound, so the service goes too
		Application app = RuntimeEnvironment.getApplication();
		for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
			app.unbindService(connection);
		}
		idle();
	}
}
