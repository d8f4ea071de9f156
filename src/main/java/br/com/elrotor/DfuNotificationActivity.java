package br.com.elrotor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.elrotor.ui.SplashScreem.SplashScreenActivity;

/**
 * Target of the DFU service's progress notification. A tap brings the app back: when the app is
 * not running (this activity is the root of its task) it starts the app's launcher screen with
 * the notification's extras, and then it closes, leaving the screen that was on top.
 */
public class DfuNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
            startActivity(intent);
        }
        finish();
    }
}
