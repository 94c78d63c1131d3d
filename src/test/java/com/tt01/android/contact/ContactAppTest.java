/*
 * Robolectric tests that drive the app's real screens and check what they leave behind: stored
 * preferences, started intents, toasts, dialog state and drawn pixels. The shared helpers start a
 * fully set-up activity, pop the next intent it started, and run queued main-looper work. Native
 * graphics mode lets themePixel read real colours from a drawn view. Some steps pair a real
 * Thread.sleep with idle, because the welcome and theme screens finish their work only after real
 * time has passed.
 */
package com.tt01.android.contact;

import static com.tt01.android.contact.util.SharedPreferencesUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tt01.android.contact.activity.main.MainTabActivity;
import com.tt01.android.contact.activity.setting.PiracyActivity;
import com.tt01.android.contact.activity.setting.SettingActivity;
import com.tt01.android.contact.activity.theme.ThemeActivity;
import com.tt01.android.contact.activity.welcome.WelcomeActivity;
import com.tt01.android.contact.util.StaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactAppTest {
	/**
	 * Robolectric gives each test a fresh application, so preference files start empty in every
	 * test.
	 */
	Application app = RuntimeEnvironment.getApplication();

	SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, 0);
	}

	static <T extends Activity> T start(Class<T> screen) {
		// setup runs the activity through create, start and resume, so its views are laid out and
		// its listeners are attached.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static String nextScreen(Activity activity) {
		// Removes the intent it returns, so two calls give two starts in order, as the piracy test
		// uses.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static void idle() {
		// Runs what is already queued on the main looper without moving the looper clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstThreeLaunchesShowWelcomeThenMainAndLaterOnesSkipIt() throws Exception {
		// The first launch also goes through pause and resume; all three first launches must still
		// show the welcome screen.
		ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup().pause().resume();
		WelcomeActivity[] shown = { first.get(), start(WelcomeActivity.class), start(WelcomeActivity.class) };
		assertEquals(3, prefs(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES).getInt(ISFIRST_OPEN_SOFTWARE_COUNT, 0));
		// Moving the looper clock forward by one second lets the welcome image start rotating,
		// which the rotationY check sees.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (WelcomeActivity welcome : shown) {
			assertNotNull(welcome.findViewById(R.id.ripple_bg_layout));
			assertTrue(welcome.findViewById(R.id.welcome_image).getRotationY() > 0);
			assertFalse(welcome.isFinishing());
		}
		// The fourth launch, with the count already at 3, finishes at once and goes straight to
		// the main screen.
		WelcomeActivity skipped = start(WelcomeActivity.class);
		assertTrue(skipped.isFinishing());
		assertEquals(MainTabActivity.class.getName(), nextScreen(skipped));

		// Waits in real time for the welcome screens' timer, then idle runs what it posted.
		Thread.sleep(6500);
		idle();
		for (WelcomeActivity welcome : shown) {
			assertTrue(welcome.isFinishing());
			assertEquals(MainTabActivity.class.getName(), nextScreen(welcome));
		}
		// After each welcome screen has handed over to main, nothing further has been started on
		// the application.
		assertNull(shadowOf(app).getNextStartedActivity());
		// The skipped fourth launch still raises the count, from 3 to 4.
		assertEquals(4, prefs(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES).getInt(ISFIRST_OPEN_SOFTWARE_COUNT, 0));
	}

	@Test
	public void copyUnderAnotherPackageGetsPiracyScreenWhoseBackFinishesEveryScreen() {
		// Changing the reported package name makes StaticUtils.getAppInfo return false; a count of
		// 3 makes the welcome screen skip its wait.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).packageName = "com.copy.contact";
		prefs(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES).edit().putInt(ISFIRST_OPEN_SOFTWARE_COUNT, 3).commit();
		WelcomeActivity welcome = start(WelcomeActivity.class);
		assertEquals(MainTabActivity.class.getName(), nextScreen(welcome));
		// Main is started first and then the piracy screen, in that order.
		assertEquals(PiracyActivity.class.getName(), nextScreen(welcome));
		MainTabActivity main = start(MainTabActivity.class);
		PiracyActivity piracy = start(PiracyActivity.class);

		piracy.findViewById(R.id.piracy_btn_download).performClick();
		assertEquals("market://details?id=com.tt01.android.contact", shadowOf(piracy).getNextStartedActivity().getDataString());
		// From here on, startActivity fails for an intent that no activity resolves, so the second
		// tap must show the failure toast.
		shadowOf(app).checkActivities(true);
		piracy.findViewById(R.id.piracy_btn_download).performClick();
		assertEquals("打开失败,稍候再试下！", ShadowToast.getTextOfLatestToast());

		// A single back press on the piracy screen must finish the main and welcome screens as
		// well.
		piracy.onBackPressed();
		assertTrue(piracy.isFinishing() && main.isFinishing() && welcome.isFinishing());

		// With the package gone the lookup throws, which covers getAppInfo's catch branch.
		shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
		assertFalse(StaticUtils.getAppInfo(app));
	}

	@Test
	public void defaultPageDialogSetsLabelPageAndRememberFlag() {
		SettingActivity setting = start(SettingActivity.class);
		TextView label = setting.findViewById(R.id.setting_btn_set_default_text);
		assertEquals("拨号", label.getText().toString());
		SharedPreferences stored = prefs(DEFAULT_FRAGMENT_SHAREDPREFERENCES);
		// Row one opens on item 0 and picks 2, storing page 2 with flag 0; row two opens on 2 and
		// picks item 4, keeping page 2 and setting the flag to 1.
		int[][] choices = { { 0, 2, 2, 0 }, { 2, 4, 2, 1 } }; // opens on, picks, stored page, stored flag
		for (int[] choice : choices) {
			setting.findViewById(R.id.setting_btn_set_default_activity).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(choice[0], dialog.getListView().getCheckedItemPosition());
			shadowOf(dialog).clickOnItem(choice[1]);
			assertEquals(choice[2], stored.getInt(DEFAULT_FRAGMENT_WHICH, -1));
			assertEquals(choice[3], stored.getInt(DEFAULT_FRAGMENT_REMBER_LAST_TIME, -1));
		}
		assertEquals("记住上次选择", label.getText().toString());
		setting = start(SettingActivity.class);
		assertEquals("记住上次选择", ((TextView) setting.findViewById(R.id.setting_btn_set_default_text)).getText().toString());
		setting.findViewById(R.id.setting_btn_set_default_activity).performClick();
		// With the flag set, reopening the dialog checks item 4, the remember choice, and not the
		// stored page.
		assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void dialSoundAndVibrationTapsStoreOneForOffAndZeroForOn() {
		// Each row holds the button id, its preference key, the toast shown after turning it off,
		// and the toast shown after turning it on.
		Object[][] toggles = { { R.id.setting_btn_dial_sound, SETTING_DIAL_SOUND_VALUE, "声音关闭", "打开声音" },
				{ R.id.setting_btn_dial_virbate, SETTING_DIAL_VIRBATE_VALUE, "震动关闭", "打开震动" } };
		for (Object[] toggle : toggles) {
			View button = start(SettingActivity.class).findViewById((Integer) toggle[0]);
			// With nothing stored the switch starts on; a tap turns it off and stores 1.
			assertTrue(button.isSelected());
			button.performClick();
			assertEquals(1, prefs(DEFAULT_FRAGMENT_SHAREDPREFERENCES).getInt((String) toggle[1], -1));
			assertEquals(toggle[2], ShadowToast.getTextOfLatestToast());

			// A new settings screen must read the stored 1 and show the switch off; a tap then
			// stores 0.
			button = start(SettingActivity.class).findViewById((Integer) toggle[0]);
			assertFalse(button.isSelected());
			button.performClick();
			assertEquals(0, prefs(DEFAULT_FRAGMENT_SHAREDPREFERENCES).getInt((String) toggle[1], -1));
			assertEquals(toggle[3], ShadowToast.getTextOfLatestToast());
		}
	}

	static int themePixel(MainTabActivity main) {
		View image = main.findViewById(R.id.main_theme_image);
		// Draws the theme view into its own ARGB bitmap; with one theme bitmap filling the oval,
		// the centre pixel comes from the theme drawable.
		Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		image.draw(new Canvas(bitmap));
		return bitmap.getPixel(image.getWidth() / 2, image.getHeight() / 2);
	}

	static boolean marked(GridView grid, int position) {
		// Builds a new item view for the position and reports whether its selection mark is
		// visible.
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_theme_gridview_select).getVisibility() == View.VISIBLE;
	}

	@Test
	public void themeTapStoresItMovesTheMarkAndChangesMainImage() throws Exception {
		MainTabActivity main = start(MainTabActivity.class);
		idle();
		// Centre colour expected for theme 0 with nothing stored.
		assertEquals(0xFFE67E22, themePixel(main));
		GridView grid = start(ThemeActivity.class).findViewById(R.id.theme_gridview);
		// The grid's adapter is set later, so the test keeps sleeping and idling until it appears.
		while (grid.getAdapter() == null) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(marked(grid, 0) && !marked(grid, 1));

		// Tapping position 1 stores 1, moves the mark, and sends the broadcast; the changed centre
		// pixel shows that MainTabActivity's receiver redrew the image.
		grid.performItemClick(null, 1, 1);
		idle();
		assertEquals(1, prefs(THEME_SHAREDPREFERENCES).getInt(THEME_WHICH, -1));
		assertTrue(!marked(grid, 0) && marked(grid, 1));
		assertEquals(0xFF27AE60, themePixel(main));
	}

	@Test
	public void mainOpensOnStoredPageRemembersItWhenAskedAndOpensSettingsAndTheme() {
		SharedPreferences stored = prefs(DEFAULT_FRAGMENT_SHAREDPREFERENCES);
		// With flag 0 the stored page stays 2; with flag 1 it becomes the tapped page 3.
		int[][] runs = { { 0, 3 }, { 1, 3 } }; // remember flag, page tapped
		for (int[] run : runs) {
			stored.edit().putInt(DEFAULT_FRAGMENT_WHICH, 2).putInt(DEFAULT_FRAGMENT_REMBER_LAST_TIME, run[0]).commit();
			ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
			RadioGroup tabs = controller.get().findViewById(R.id.main_tab_group);
			assertEquals(2, tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId())));
			tabs.getChildAt(run[1]).performClick();
			// destroy runs onDestroy, which is where the checked page is saved.
			controller.pause().stop().destroy();
			assertEquals(run[0] == 1 ? 3 : 2, stored.getInt(DEFAULT_FRAGMENT_WHICH, -1));
		}

		MainTabActivity main = start(MainTabActivity.class);
		Object[][] buttons = { { R.id.main_btn_setting, SettingActivity.class, R.id.setting_head_btn_left },
				{ R.id.main_btn_theme, ThemeActivity.class, R.id.theme_head_btn_left } };
		for (Object[] button : buttons) {
			main.findViewById((Integer) button[0]).performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), opened.getComponent().getClassName());
			// Each opened screen is built from the intent main sent, and both its header back
			// button and the system back key must finish it.
			Activity screen = Robolectric.buildActivity((Class<Activity>) button[1], opened).setup().get();
			screen.findViewById((Integer) button[2]).performClick();
			assertTrue(screen.isFinishing());
			screen = Robolectric.buildActivity((Class<Activity>) button[1], opened).setup().get();
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}
}
