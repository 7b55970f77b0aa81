package com.jalnono.wonproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.side_navigations.MainActivity;
import com.jalnono.wonproject.start_up_screens.LoginActivity;
import com.jalnono.wonproject.start_up_screens.SplashScreenActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Start-up jobs: splash, log in, sign up, create wallet, confirm mnemonic. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppHarness {

    @Test
    public void splashWithNoUserOpensLogin() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.err_msg_username), String.valueOf(((TextInputLayout) login.findViewById(R.id.til_login_email)).getError()));
    }

    @Test
    public void loginWithSeededAccountReachesMain() {
        LoginActivity login = logIn("root", "root1234");
        waitFor(() -> login.isFinishing() || alert() != null);
        assertNull(alert());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("root", new DatabaseHelper(login).getUsername());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        LoginActivity login = logIn("root", "wrong");
        assertFalse(alertMessage().isEmpty());
        assertFalse(new DatabaseHelper(RuntimeEnvironment.getApplication()).isAlreadyLogged());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
