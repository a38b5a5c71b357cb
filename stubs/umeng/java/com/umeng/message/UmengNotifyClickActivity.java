/*
 * Stand-in for the push SDK's UmengNotifyClickActivity (com.umeng.message), which no registry here
 * serves. A plain stand-in: nothing else of the push service is here.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The activity a push notification opens. The notification's intent (its message in the extra
 * "body") reaches onMessage after onCreate and after onNewIntent, once the subclass has finished
 * handling those.
 */
public class UmengNotifyClickActivity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deliver(intent);
    }

    private void deliver(final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onMessage(intent);
                }
            }
        });
    }

    /** Called with the intent that carries the notification. */
    public void onMessage(Intent intent) {
    }
}
