/*
 * Shows a portrait-locked splash layout, then after 5000 ms opens MainActivity and finishes
 * itself. The delay runs on a java.util.Timer whose task hops to the UI thread before starting the
 * next activity. onStop cancels that timer and onRestart schedules a new one, so coming back to
 * the splash restarts the full wait.
 */
package com.norvifen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import gia.hadas.y.duendes.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * LoaderActivity inits the app
 * @see android.support.v7.app.AppCompatActivity
 *
 */
public class LoaderActivity extends AppCompatActivity {

    private ImageView img;
    private Timer timerMenu;

    static int counter = 0;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A cancelled Timer cannot take new tasks, which is why onRestart builds a fresh one
        // rather than reusing this one.
        timerMenu = new Timer();
        TimerTask timerTaskMenu = new NextActTimerTask();
        timerMenu.schedule(timerTaskMenu, 5000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on the splash after leaving it: its 5000 ms start again.
        timerMenu = new Timer();
        timerMenu.schedule(new NextActTimerTask(), 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash, by Back or otherwise, cancels the timer and ends its thread.
        timerMenu.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
    }


    class NextActTimerTask extends TimerTask {
        public void run() {

            // TimerTask.run executes on the Timer's own thread, so starting the activity is posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    runMainActivity();
                }
            });

        }
    }

    private void runMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() drops the splash from the back stack, so Back in MainActivity does not return
        // here.
        finish();
    }


    private void runDBSelectorDialog()  {


    }

}
