// The README's start command. Robolectric plays the phone (the app's host here): this starts the
// stand-in server on 127.0.0.1, points the app's server setting at it, launches the launcher
// SplashScreenActivity, waits out the splash, starts the screen it asks for, and prints which
// screen was reached and the texts it shows.
// Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package wonstub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.start_up_screens.SplashScreenActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("won.server", "http://127.0.0.1:" + server.port());
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Reached: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            System.out.println("  field: " + ((TextInputLayout) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
