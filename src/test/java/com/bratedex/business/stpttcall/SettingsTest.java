/*
 * Checks the settings screen and what it reaches: the sound switch that silences voice prompts,
 * the update check against the server, about, log-out and exit, the frequent home and company
 * addresses, feedback, and the update download offered on the first map of a run. Many steps go
 * through MyApplication's static fields (instance, isSound, isFirst, appName, newOrderEntity) and
 * shared preferences, so tests set those first, and appName is put back in a finally block.
 * Results from the server are awaited with waitFor or waitToast rather than checked at once.
 */
package com.bratedex.business.stpttcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bratedex.business.stpttcall.entity.AddressEntity;
import com.bratedex.business.stpttcall.utils.SlideSwitch;
import com.bratedex.business.stpttcall.view.AddressActivity;
import com.bratedex.business.stpttcall.view.FeedbackActivity;
import com.bratedex.business.stpttcall.view.LoginActivity;
import com.bratedex.business.stpttcall.view.MainActivity;
import com.bratedex.business.stpttcall.view.MyApplication;
import com.bratedex.business.stpttcall.view.OftenAddrActivity;
import com.bratedex.business.stpttcall.view.OftenAddrOpiActivity;
import com.bratedex.business.stpttcall.view.OftenSelectActivity;
import com.bratedex.business.stpttcall.view.SettingActivity;
import com.bratedex.business.stpttcall.view.UpdateManagerActivity;

import org.junit.Test;

import java.io.File;

/** Settings, frequent addresses, feedback, update, voice, leaving. */
public class SettingsTest extends AppTest {

	@Test
	public void voicePromptsAreSpokenOnlyWithSoundOnAndTheSwitchIsKept() throws Exception {
		// With sound on by default, one prompt is recorded once.
		MyApplication.instance.speak("请系好安全带");
		Host.waitFor(() -> spoken("请系好安全带") == 1);

		SettingActivity settings = Host.launch(SettingActivity.class);
		SlideSwitch sound = settings.findViewById(R.id.switch_sound);
		// The switch turns sound off, stores false under stpttcall_sound and clears isSound.
		sound.performClick();
		Host.idle();
		assertFalse(prefs().getBoolean("stpttcall_sound", true));
		MyApplication.instance.speak("请系好安全带");
		// Speech may run later, so 300 ms give a wrongly spoken prompt time to show; the count
		// must stay 1.
		Thread.sleep(300);
		assertEquals(1, spoken("请系好安全带"));
		assertFalse(MyApplication.isSound);
	}

	@Test
	public void checkingForAnUpdateOffersTheNewerVersionOrSaysItIsTheLatest() {
		SettingActivity settings = Host.launch(SettingActivity.class);
		// The installed version name with a leading v.
		assertEquals("v1.0", text(settings, R.id.tv_version));
		click(settings, R.id.rl_update);
		Host.waitFor(() -> dialogWith(R.id.bt_updata_yes) != null);
		// The server offers 1.1 for this app name, newer than 1.0, so the update dialog appears.
		assertEquals("检测到新版本，meizhouchuxing 1.1", text(dialogWith(R.id.textView1), R.id.textView1));

		MyApplication.appName = "taxidriver"; // the server has 0.9
		// Installed 0.10 against the server's 0.9 must count as newer, so versions are compared
		// part by part as numbers, 10 over 9, not as decimals where 0.10 is less than 0.9.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.10";
		try {
			click(settings, R.id.rl_update);
			waitToast("已经是最新版本");
		} finally {
			// Puts back the name other tests expect.
			MyApplication.appName = "meizhouchuxing";
		}
	}

	@Test
	public void aboutThenLogOutBackToLoginWithoutAutomaticLogin() {
		loginMain(newAccount());
		SettingActivity settings = Host.launch(SettingActivity.class);
		click(settings, R.id.rl_about);
		click(dialog(), R.id.bt_confirm);
		// The about dialog closes on its confirm button.
		assertFalse(dialog().isShowing());

		click(settings, R.id.rl_logout);
		assertEquals("是否确定注销", text(dialog(), R.id.textView));
		click(dialog(), R.id.bt_exit_yes);
		// Confirming log-out finishes settings and opens login.
		assertTrue(settings.isFinishing());
		Host.next(LoginActivity.class);
		Host.idle();
		// Login starts nothing more, so it does not log in by itself after log-out.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void exitAndBackTwiceFinishEveryScreen() {
		MainActivity main = loginMain(newAccount());
		SettingActivity settings = Host.launch(SettingActivity.class);
		click(settings, R.id.rl_exit);
		click(dialog(), R.id.bt_exit_yes);
		// Exit finishes every open screen, the map under settings too.
		assertTrue(settings.isFinishing() && main.isFinishing());

		MainActivity again = Host.launch(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first back only warns with a toast.
		assertEquals("再按一次退出程序", toast());
		assertFalse(again.isFinishing());
		again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// A second back straight after finishes the map.
		assertTrue(again.isFinishing());
	}

	@Test
	public void frequentAddressesAreAddedOnceAndDeletedByLongPress() {
		loginMain(newAccount());
		OftenAddrActivity often = Host.launch(OftenAddrActivity.class);
		click(often, R.id.iv_home_add);
		// Adding before any address is picked is refused.
		assertEquals("请输入回家地址", toast());
		pick(often, R.id.ll_home_address, 0);
		assertEquals(View.VISIBLE, often.findViewById(R.id.rl_home).getVisibility());
		click(often, R.id.iv_home_add);
		// After picking, the home row shows and adding succeeds.
		assertEquals("添加成功", toast());
		pick(often, R.id.ll_home_address, 0);
		click(often, R.id.iv_home_add);
		// The same address again is refused as already saved, so the list keeps one entry.
		assertEquals("已收藏该地址", toast());

		ListView saved = often.findViewById(R.id.lv_address);
		assertEquals(1, saved.getAdapter().getCount());
		saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
		click(dialog(), R.id.textView);
		// Long-press and confirm remove the entry and hide the emptied list, while the key still
		// holds non-empty text.
		assertEquals(View.GONE, saved.getVisibility());
		assertTrue(prefs().getString(MyApplication.newOrderEntity.getAccount() + "stpttcall_home", "").length() > 0);
	}

	@Test
	public void aCompanyAddressFoundBySearch() {
		loginMain(newAccount());
		OftenAddrActivity often = Host.launch(OftenAddrActivity.class);
		click(often, R.id.ll_company);
		click(often, R.id.ll_company_address);
		OftenAddrOpiActivity pick = Host.next(OftenAddrOpiActivity.class);
		click(pick, R.id.ib_search);
		OftenSelectActivity search = Host.next(OftenSelectActivity.class);
		((EditText) search.findViewById(R.id.et_address)).setText("梅州"); // typed on before its places came
		// The new text replaces what was typed before, and the list shows only the latest search's
		// single result.
		type(search, R.id.et_address, "客家博物馆");
		ListView found = search.findViewById(R.id.listView);
		tapRow(found, 0);
		assertEquals(1, found.getAdapter().getCount());
		pickFound(often, pick, search, "梅州客家博物馆");
		// The chosen name comes back as the company name.
		assertEquals("梅州客家博物馆", text(often, R.id.tv_company_name));
		click(often, R.id.iv_company_add);
		assertEquals("添加成功", toast());

		AddressActivity address = Host.launch(AddressActivity.class); // offers the company once typing is cleared
		type(address, R.id.et_address, "嘉应学院");
		// Typing and then clearing the search brings back the saved list with the company.
		type(address, R.id.et_address, "");
		ListView companies = address.findViewById(R.id.lv_address);
		tapRow(companies, 0);
		AddressEntity company = (AddressEntity) companies.getAdapter().getItem(0);
		assertEquals("梅州客家博物馆", company.getName());
		// Tapping the company returns its latitude under lt in the result.
		assertEquals(company.getLat(), shadowOf(address).getResultIntent().getDoubleExtra("lt", 0), 0);
	}

	@Test
	public void feedbackIsSentOrRefusedWhenEmpty() {
		// Feedback is sent under the order entity's account.
		MyApplication.newOrderEntity.setAccount(newAccount());
		FeedbackActivity feedback = Host.launch(FeedbackActivity.class);
		click(feedback, R.id.tv_finish);
		// Empty feedback is answered as a failed submit.
		waitToast("提交失败");
		type(feedback, R.id.et_feedback, "司机很准时");
		click(feedback, R.id.tv_finish);
		waitToast("提交成功");
		// Non-empty feedback is sent and the screen closes.
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void theFirstMapOfARunOffersTheUpdateWhichDownloadsAndAsksToInstall() {
		// isFirst makes the map check for an update on launch.
		MyApplication.isFirst = true;
		Host.launch(MainActivity.class);
		Host.waitFor(() -> dialogWith(R.id.bt_updata_yes) != null);
		click(dialogWith(R.id.bt_updata_yes), R.id.bt_updata_yes);
		Host.next(UpdateManagerActivity.class);
		// The update screen downloads the file and shows its progress in a dialog until 100%.
		Host.waitFor(() -> "100%".equals(text(dialog(), R.id.tv_progress)));
		// When done, it starts an install intent for the saved file with the package-archive type.
		Intent install = Host.waitForStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The downloaded file is as long as the one the server serves.
		assertEquals(new File("stubs/data/meizhouchuxing-1.1.apk").length(), apk.length());
	}
}
