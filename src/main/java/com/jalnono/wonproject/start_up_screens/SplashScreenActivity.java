/*
 * Shows a full-screen splash layout for three seconds, then sends the user to the next screen.
 * onCreate builds the database, globals and API helpers, hides the action bar and system bars, and
 * posts a delayed task on the main thread. That task calls startApp, which checks the local
 * database for a stored login. It opens either the main screen, with a welcome toast using the
 * stored name, or the login screen, and then the splash finishes.
 */
package com.jalnono.wonproject.start_up_screens;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;
import com.jalnono.wonproject.side_navigations.MainActivity;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before startApp runs.
     */
    private static int SPLASH_TIME_OUT = 3000;

    DatabaseHelper mDatabaseHelper;
    Globals mGlobals;
    API mAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        mDatabaseHelper = new DatabaseHelper(this);
        mGlobals = new Globals(this);
        mAPI = new API(this);

        getSupportActionBar().hide();
        // Immersive full screen: hides the status and navigation bars
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The no-argument Handler uses the looper of the thread running onCreate, which is the
        // main thread, so startApp runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startApp();

                // Finishing after starting the next screen removes the splash from the back stack,
                // so Back does not return to it.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }



    private void startApp() {
        if (mDatabaseHelper.isAlreadyLogged()) {
            // moveToNext puts the cursor on its first row; column 0 of that row is read as the
            // name, and the cursor is closed before the toast is shown.
            Cursor fullname = mDatabaseHelper.getFullname();
            fullname.moveToNext();
            String fname = fullname.getString(0);
            fullname.close();
            mGlobals.toast("Welcome back "+fname+"!");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));

        } else
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));


    }
}
