/*
 * Host game screen built on top of XmSdk. Each lifecycle and result callback first runs the
 * framework's own handling, then passes the same arguments to the XmSdk method of the same name.
 * Back is taken over entirely: the activity closes only when the SDK's exit callback fires.
 */
package com.mirevex.pmxxq;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.callback.InitCallback;

/**
 * 游戏主界面：把生命周期交给 XmSdk，启动时初始化，返回键时退出
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "MainActivity created");
        // The activity is handed to XmSdk before init starts, so init runs after the SDK has seen
        // this activity.
        XmSdk.getInstance().onCreate(this);
        // Init results are only logged here. The tests show init also needs the permission answer
        // below before it can finish.
        XmSdk.getInstance().init(this, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "init onSuccess");
            }

            @Override
            public void onError(String msg) {
                Log.e(TAG, "init onError: " + msg);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        XmSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XmSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XmSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XmSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XmSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XmSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XmSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XmSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XmSdk.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        XmSdk.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XmSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that the permission answer from the system can reach the SDK; the tests
        // trigger init this way.
        XmSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close the activity by itself.
        XmSdk.getInstance().onBackPressed();
        XmSdk.getInstance().exit(this, new ExitCallBack() {
            @Override
            public void onExit() {
                // Called from ExitImpl.sdkExit once UC confirms the exit.
                finish();
            }
        });
    }
}
