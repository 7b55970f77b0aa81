/*
 * Hosts the app's bottom-navigation screen. It ties both the BottomNavigationView and the action
 * bar to the NavController of nav_host_fragment, so tapping a tab or pressing Up moves between
 * destinations. After the layout is set and views are bound, it creates the Globals, API and
 * DatabaseHelper helpers and starts NotificationService.
 */
package com.jalnono.wonproject.side_navigations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnono.wonproject.NotificationService;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;

public class MainActivity extends AppCompatActivity {

    public static final String TAG = "MainActivity";
    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;
    private View sideNavHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);

        // The wallet, merchants and account destinations are treated as top-level, so the action
        // bar shows no Up arrow on any of them.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(R.id.navigation_wallet, R.id.navigation_merchants, R.id.navigation_account).build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        // Binding has to come after setContentView, because ButterKnife looks views up in the
        // inflated layout.
        ButterKnife.bind(this);

        mGlobals = new Globals(MainActivity.this);
        mAPI = new API(MainActivity.this);
        mDatabaseHelper = new DatabaseHelper(MainActivity.this);
        // This runs on every onCreate, including the recreate that AccountFragment triggers after
        // a theme switch. startService on a service that is already running delivers another start
        // command rather than a second instance.
        startService(new Intent(MainActivity.this, NotificationService.class));
    }





}
