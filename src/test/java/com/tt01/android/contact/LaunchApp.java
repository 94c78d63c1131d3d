/*
 * Resolves the app's MAIN/LAUNCHER activity through the package manager, starts it with that
 * intent, waits out the welcome timer in real time, then starts whatever screen it asked for next.
 * Each screen is printed as its simple class name followed by the texts of its text views, in
 * depth-first view order.
 */
package com.tt01.android.contact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, through its MAIN/LAUNCHER activity, under Robolectric, and
 * prints each screen it reaches. Run by the README's start command, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits resolution to this app's own launcher activity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		// Setting the class name makes the intent explicit, which show needs in order to read the
		// component.
		Activity welcome = show(launcher.setClassName(app, info.activityInfo.name));
		Thread.sleep(6500); // the welcome timer
		shadowOf(Looper.getMainLooper()).idle();
		show(shadowOf(welcome).getNextStartedActivity());
	}

	private static Activity show(Intent intent) throws Exception {
		// The class comes from the intent's component; asSubclass throws if that class is not an
		// Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println(screen.getSimpleName() + ":" + texts(activity.getWindow().getDecorView()));
		return activity;
	}

	private static String texts(View view) {
		// Any TextView, buttons included, adds one bracketed entry, such as " [拨号]".
		if (view instanceof TextView) {
			return " [" + ((TextView) view).getText() + "]";
		}
		String texts = "";
		// The instanceof test in the loop condition makes a leaf view that is neither a TextView
		// nor a ViewGroup add an empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}
}
