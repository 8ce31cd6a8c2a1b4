/*
 * Drives the account screens the way a user would. Each test launches an activity through Host,
 * types into fields and clicks views with the AppTest helpers, then checks the toast, the fields
 * left behind, the next activity and what the stpttcall_shared preferences hold. Most tests take a
 * fresh account from newAccount, and several register it first through TaxiBiz, so the screen
 * under test meets an account the server already knows. Messages checked right after a click are
 * read at once with toast(); those that come back from the server are awaited with waitToast.
 */
package com.bratedex.business.stpttcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bratedex.business.stpttcall.biz.TaxiBiz;
import com.bratedex.business.stpttcall.view.ChangeNameActivity;
import com.bratedex.business.stpttcall.view.ChangePwdActivity;
import com.bratedex.business.stpttcall.view.LoginActivity;
import com.bratedex.business.stpttcall.view.MainActivity;
import com.bratedex.business.stpttcall.view.MyApplication;
import com.bratedex.business.stpttcall.view.RegisterActivity;
import com.bratedex.business.stpttcall.view.UserActivity;

import org.junit.Test;

/** Register, log in, profile, password. */
public class AccountTest extends AppTest {

	@Test
	public void registerSavesTheAccountAndOpensTheMap() {
		String account = newAccount();
		// A freshly launched register screen with empty fields, so only the values typed below
		// count.
		RegisterActivity register = Host.launch(RegisterActivity.class);
		type(register, R.id.et_account, account);
		type(register, R.id.et_pwd, PWD);
		click(register, R.id.bt_register);
		// Host.next hands back the activity the register screen started; getting the map screen
		// here is the test's proof that registering succeeded.
		Host.next(MainActivity.class);
		assertEquals(account, prefs().getString("stpttcall_account", ""));
		assertEquals(PWD, prefs().getString("stpttcall_pwd", ""));
	}

	@Test
	public void registerRefusesBadPhoneShortPasswordAndTakenAccount() {
		RegisterActivity register = Host.launch(RegisterActivity.class);
		// Eleven digits are not enough on their own: this number is still refused with the
		// phone-number message, while newAccount's 139-prefixed numbers pass.
		type(register, R.id.et_account, "12345678901");
		type(register, R.id.et_pwd, PWD);
		click(register, R.id.bt_register);
		assertEquals("请输入11位手机号码", toast());
		type(register, R.id.et_account, newAccount());
		// Five characters, one short of the six the message asks for.
		type(register, R.id.et_pwd, "12345");
		click(register, R.id.bt_register);
		assertEquals("请输入不少于6位的密码", toast());

		String taken = newAccount();
		// Registering the account directly beforehand makes the screen's own attempt meet an
		// account that is already taken.
		new TaxiBiz(app).register(taken, PWD);
		type(register, R.id.et_account, taken);
		type(register, R.id.et_pwd, PWD);
		click(register, R.id.bt_register);
		waitToast("该账号已注册");
		// After the taken-account refusal the screen clears the account field, so the user must
		// type a new one.
		assertEquals("", text(register, R.id.et_account));
	}

	@Test
	public void loginOpensTheMapAndTheNextStartLogsInByItself() {
		String account = newAccount();
		loginMain(account);
		assertFalse(prefs().getBoolean("stpttcall_isFirst", true));
		assertEquals(account, prefs().getString("stpttcall_account", ""));

		// The account and password saved by the login above stay in the preferences, so a second
		// start of the login screen moves on to the map without any typing.
		Host.launch(LoginActivity.class);
		Host.next(MainActivity.class);
	}

	@Test
	public void wrongPasswordShowsTheServersWordsAndClearsTheField() {
		String account = newAccount();
		new TaxiBiz(app).register(account, PWD);
		LoginActivity login = Host.launch(LoginActivity.class);
		type(login, R.id.et_account, account);
		// Any password other than PWD fails; the toast awaited next is the server's desc, not a
		// local check.
		type(login, R.id.et_pwd, "654321");
		click(login, R.id.bt_login);
		waitToast("账号或密码错误");
		assertEquals("", text(login, R.id.et_pwd));

		// The tv_change link on the login screen leads to registering.
		click(login, R.id.tv_change);
		Host.next(RegisterActivity.class);
	}

	@Test
	public void loginWithoutServerSaysTheNetworkFailed() throws Exception {
		// Sets server_ip to an address where nothing listens, so the login request itself fails
		// and the network-failure toast follows.
		serverUnreachable();
		LoginActivity login = Host.launch(LoginActivity.class);
		type(login, R.id.et_account, newAccount());
		type(login, R.id.et_pwd, PWD);
		click(login, R.id.bt_login);
		waitToast("网络连接失败");
	}

	@Test
	public void profileChangesAreSentOnBackAndKept() {
		String account = newAccount();
		MainActivity main = loginMain(account);
		click(main, R.id.bt_user);
		click(dialog(), R.id.ll_user);
		UserActivity user = Host.next(UserActivity.class);

		click(user, R.id.rl_name);
		ChangeNameActivity changeName = Host.next(ChangeNameActivity.class);
		// Finishing with an empty name is refused before anything is sent.
		click(changeName, R.id.tv_finish);
		assertEquals("请输入姓名", toast());
		type(changeName, R.id.et_name, "王小明");
		click(changeName, R.id.tv_finish);
		// Delivers the change-name screen's result back to the user screen, as returning from it
		// would.
		Host.returnResult(user, changeName);

		click(user, R.id.rl_gender);
		android.view.View picker = dialog().findViewById(R.id.pv_gender);
		// A drag on the gender picker: down at its centre, then a move and an up 60 pixels lower
		// at 50 and 100 ms. The test expects this to select the value shown as 女 and stored as
		// gender 1.
		long t = SystemClock.uptimeMillis();
		float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f;
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 60, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 60, 0));
		click(dialog(), R.id.tv_confirm);
		assertEquals("女", text(user, R.id.tv_gender));

		// Pressing back is what sends the edited profile, so the test waits for the screen to
		// finish before reading userEntity.
		user.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.waitFor(user::isFinishing);
		assertEquals("王小明", MyApplication.userEntity.getName());
		assertEquals(1, MyApplication.userEntity.getGender());
		// Blanking the local name and logging in again proves the name comes back from the server,
		// not from memory.
		MyApplication.userEntity.setName("");
		new TaxiBiz(app).login(account, PWD);
		assertEquals("王小明", MyApplication.userEntity.getName());
	}

	@Test
	public void changePasswordRefusesEmptyAndShortAndTogglesVisibility() {
		// No login is needed: every refusal in this test comes from the screen's own checks on the
		// fields.
		ChangePwdActivity change = Host.launch(ChangePwdActivity.class);
		click(change, R.id.tv_finish);
		assertEquals("请输入旧密码", toast());
		type(change, R.id.et_pwd_before, PWD);
		click(change, R.id.tv_finish);
		assertEquals("请输入新密码", toast());
		type(change, R.id.et_pwd_after, "12345");
		click(change, R.id.tv_finish);
		assertEquals("请输入不少于6位的密码", toast());

		EditText after = change.findViewById(R.id.et_pwd_after);
		// The first tap reveals the new password, the second hides it again.
		click(change, R.id.ll_pwd_after);
		assertTrue(after.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(change, R.id.ll_pwd_after);
		assertFalse(after.getTransformationMethod() instanceof HideReturnsTransformationMethod);
	}

	@Test
	public void changePasswordSavesTheNewOneAndRefusesAWrongOldOne() {
		String account = newAccount();
		loginMain(account);
		ChangePwdActivity change = Host.launch(ChangePwdActivity.class);
		// A wrong old password with a valid new one, so only the server can refuse it.
		type(change, R.id.et_pwd_before, "000000");
		type(change, R.id.et_pwd_after, "654321");
		click(change, R.id.tv_finish);
		waitToast("旧密码错误");

		type(change, R.id.et_pwd_before, PWD);
		click(change, R.id.tv_finish);
		waitToast("修改密码成功");
		// On success the new password replaces the saved one, which the next automatic login will
		// use.
		assertEquals("654321", prefs().getString("stpttcall_pwd", ""));
		assertTrue(change.isFinishing());
	}
}
