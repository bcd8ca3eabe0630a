/*
 * Exposes a singleton facade that a game calls for init, ads, login, logout, role reporting,
 * payment, exit and activity lifecycle hooks. Each public call checks its arguments, reports
 * problems by toast or through the caller's callback, then hands the work to the matching Impl
 * singleton, usually on the activity's UI thread. Results come back asynchronously: onCreate
 * registers an SDKEventReceiver with UCGameSdk whose handlers forward init, login, logout, pay and
 * exit events to those Impl singletons, and onDestroy unregisters it. Login requires a finished
 * init, and pay requires a login, both read from InitImpl and LoginImpl state.
 */
package com.brireren.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.uc.gamesdk.UCGameSdk;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.callback.AdPalyCallback;
import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.impl.ExitImpl;
import com.brireren.sdk.impl.InitImpl;
import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.impl.PayImpl;
import com.brireren.sdk.impl.RoleImpl;
import com.brireren.sdk.utils.LogUtils;
import com.brireren.sdk.utils.PermissionHelper;
import com.brireren.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only fields are the last onCreate activity and the event receiver; flow state such as init
 * and login is kept in the Impl singletons.
 */
public class XmSdk {
    /**
     * Set to the activity passed to each onCreate call, overwritten on every call and not cleared
     * by onDestroy.
     */
    public Activity context;
    /**
     * The JVM initializes XmHolder, and so builds the single instance, on the first getInstance
     * call, and class initialization makes that creation thread-safe without locking.
     */
    private static class XmHolder{//单例模式，类加载时不会初始化
        private static XmSdk mInstance = new XmSdk();
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private XmSdk() {
    }

    public static XmSdk getInstance() {//单例获取
        return XmHolder.mInstance;
    }

    /**
     * Built lazily in onCreate and set back to null in onDestroy, so each create/destroy pair
     * registers and unregisters the same receiver object.
     */
    private SDKEventReceiver receiver;

    /**
     * 游戏初始化，在onCreate方法中调用
     *
     * @param activity     当前activity
     * @param initCallback 初始化监听回调
     */
    public void init(final Activity activity, final InitCallback initCallback) {
        // The callback is checked first because every later error is reported through it; with no
        // callback the only feedback is a toast.
        if (initCallback == null) {
            ToastUtil.showShort("初始化监听回调为空，请检查后重试！");
            return;
        }

        if (activity == null) {
            initCallback.onError("初始化 activity 为空，请重新初始化");
            return;
        }
        // Collects only the permissions not yet granted, so the list holds zero, one or two
        // entries.
        final ArrayList<String> permissions = new ArrayList<>();
        if (!PermissionHelper.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        LogUtils.line();
        // Init proceeds whether the user grants or refuses: both branches run the same
        // InitImpl.init on the activity's UI thread, so refused permissions do not block startup.
        PermissionHelper.requestPermission(activity, permissions, new PermissionHelper.PermissionCallBack() {
            @Override
            public void allowPermission() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitImpl.getInstance().init(activity, initCallback);
                    }
                });

            }

            @Override
            public void refusePermission(List<String> refusePermission) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitImpl.getInstance().init(activity, initCallback);
                    }
                });
            }
        });
    }

    /**
     * 获取渠道标识
     *
     * @return 渠道标识
     */
    public String getChannel() {
        return InitImpl.getInstance().getChannel();
    }

    /**
     * 是否有广告，在初始化回调后
     *
     * @return true有广告false没广告
     */
    public boolean hasAd() {
        // Returns false with a toast before init instead of asking InitImpl about ads.
        if (!InitImpl.getInstance().hasInit()) {
            ToastUtil.showShort("请先初始化后再获取！");
            return false;
        }
        return InitImpl.getInstance().hasAd();
    }

    /**
     * 播放广告
     *
     * @param activity       当前activity
     * @param adPalyCallback 广告播放回调
     */
    public void showAd(final Activity activity, final AdPalyCallback adPalyCallback) {

        if (activity == null) {
            ToastUtil.showShort("登录activity 为空，请检查后重试");
            return;
        }
        if (adPalyCallback == null) {
            ToastUtil.showShort("监听回调为空，请检查后重试");
            return;
        }

        // Without an ad the call returns after logging, and adPalyCallback is never invoked.
        if (!InitImpl.getInstance().hasAd()) {
            LogUtils.e("没有广告");
            return;
        }
        LogUtils.i("显示广告");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows a modal dialog in place of an ad: only the positive button reports
                // onAdFinish, the negative button just dismisses, so cancelling produces no
                // callback; setCancelable(false) keeps back or outside taps from closing it
                // without a button.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("播放广告");
                builder.setCancelable(false);
                builder.setMessage("模拟播放广告！");
                builder.setPositiveButton("广告播放完毕！",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                //广告播放完毕
                                LogUtils.i("广告播放完毕！");
                                adPalyCallback.onAdFinish();
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }

        });

    }

    /**
     * 用户登陆监听，在初始化成功后
     *
     * @param userCallBack 用户登录监听回调
     */
    public void setLoginCallBack(UserCallBack userCallBack) {
        if (userCallBack == null) {
            ToastUtil.showShort("用户登录监听回调为空，请检查后重试");
            return;
        }
        // A null listener is rejected before this line, so any listener stored earlier stays in
        // place.
        LoginImpl.getInstance().setUserCallback(userCallBack);
    }

    /**
     * 启动登录
     *
     * @param activity 当前activity
     */
    public void login(final Activity activity) {
        if (activity == null) {
            ToastUtil.showShort("登录activity 为空，请检查后重试");
            return;
        }
        // Login is refused until InitImpl reports init done; the caller gets only a toast, no
        // callback.
        if (!InitImpl.getInstance().hasInit()) {
            ToastUtil.showShort("未初始化不能登录，请先初始化");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginImpl.getInstance().login(activity);
            }
        });
    }

    /**
     * 登出
     *
     * @param activity activity
     */
    public void logout(final Activity activity) {
        if (activity == null) {
            ToastUtil.showShort("登出 activity 为空，请检查后重试");
            return;
        }
        // Logout has no init or login check; with a non-null activity it always reaches
        // LoginImpl.logout on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginImpl.getInstance().logout(activity);
            }
        });
    }


    /**
     * 上传角色信息
     *
     * @param type     上传信息类型，包含createRole，enterServer，levelUp三种类型
     * @param roleInfo 角色信息
     */
    public void setRoleInfo(String type, RoleInfo roleInfo) {
        // isWrongType starts out true. It is cleared only for one of the three exact,
        // case-sensitive strings, so null, empty or any other value is rejected.
        boolean isWrongType = true;
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("createRole") || type.equals("enterServer") || type.equals("levelUp")) {
                isWrongType = false;
            }
        }
        if (isWrongType) {
            ToastUtil.showShort("上传角色信息类型有误，请检查后重试");
            return;
        }
        // The type is validated before roleInfo, so a bad type together with a null roleInfo shows
        // only the type toast.
        if (roleInfo == null) {
            ToastUtil.showShort("上传角色信息为空，请检查后重试");
            return;
        }
        RoleImpl.getInstance().setRoleInfo(type, roleInfo);
    }

    /**
     * 启动支付页面
     *
     * @param activity    支付activity
     * @param payInfo     支付参数
     * @param payCallBack 支付回调监听
     */
    public void pay(final Activity activity, final PayInfo payInfo, final PayCallBack payCallBack) {
        // Same ordering as init: the callback is checked first, after which every failure goes to
        // payCallBack.onError instead of a toast.
        if (payCallBack == null) {
            ToastUtil.showShort("支付回调为空，请检查后重试");
            return;
        }
        if (activity == null) {
            payCallBack.onError("支付 activity 为空，请检查后重试");
            return;
        }
        if (payInfo == null) {
            payCallBack.onError("支付参数为空，请检查后重试");
            return;
        }
        // Payment requires an active login recorded in LoginImpl.
        if (!LoginImpl.getInstance().hasLogin()) {
            payCallBack.onError("未登录不能支付，请先登录");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayImpl.getInstance().pay(activity, payInfo, payCallBack);
            }
        });

    }

    /**
     * Argument problems are reported by toast only, since exitCallBack is the value checked first;
     * the outcome of the exit flow comes back through the receiver's event 15 handler calling
     * ExitImpl.sdkExit.
     */
    public void exit(final Activity activity, final ExitCallBack exitCallBack) {
        if (exitCallBack == null) {
            ToastUtil.showShort("退出游戏回调为空，请检查后重试");
            return;
        }
        if (activity == null) {
            ToastUtil.showShort("退出游戏 activity 为空，请检查后重试");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExitImpl.getInstance().exit(activity, exitCallBack);
            }
        });
    }

    //生命周期方法
    @SuppressLint("WrongConstant")
    public void onCreate(final Activity activity) {
        context = activity;
        LogUtils.i("onCreate");

        // Reuses an existing receiver, so calling onCreate again before onDestroy keeps the
        // handlers bound to the activity captured when the receiver was first built, while context
        // moves to the new one.
        if (receiver == null) {
            receiver = new SDKEventReceiver() {
                // Each handler is a private method tied to an event id by @Subscribe; the id, not
                // the method name, decides which event it receives, and each forwarding call is
                // posted to the captured activity's UI thread.
                @Subscribe(event = 1)
                private void onInitSucc() {
                    LogUtils.i("uc onInitSucc");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InitImpl.getInstance().initSuccess();
                        }
                    });
                }

                @Subscribe(event = 2)
                private void onInitFailed(final String data) {
                    LogUtils.i("uc onInitFailed");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InitImpl.getInstance().initError(data);
                        }
                    });
                }

                @Subscribe(event = 4)
                private void onLoginSucc(final String sid) {
                    LogUtils.i("uc onLoginSucc: " + sid);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginImpl.getInstance().xmLogin(activity, sid);
                        }

                    });
                }

                // Only logs; neither the user callback nor LoginImpl hears about this event.
                @Subscribe(event = 5)
                private void onLoginFailed(String desc) {
                    LogUtils.i("uc onLoginFailed");
                }

                @Subscribe(event = 13)
                private void onLogoutSucc() {
                    LogUtils.i("uc onLogoutSucc");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginImpl.getInstance().logoutSuccess();
                        }
                    });
                }

                @Subscribe(event = 14)
                private void onLogoutFailed() {
                    LogUtils.i("uc onLogoutFailed");
                }

                @Subscribe(event = 7)
                private void onPaySucc(Bundle data) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayImpl.getInstance().paySuccess();
                        }

                    });
                    LogUtils.i("uc success set!");
                    data.putString("result", "00");
                }

                @Subscribe(event = 8)
                private void onPayFail(final String msg) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayImpl.getInstance().payError(msg);
                        }

                    });
                }

                @Subscribe(event = 15)
                private void onExit(String desc) {
                    LogUtils.i("uc onExit");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ExitImpl.getInstance().sdkExit();
                        }
                    });
                }

                @Subscribe(event = 16)
                private void onExitCanceled(String desc) {
                    LogUtils.i("uc onExitCanceled");
                }

            };
        }
        LogUtils.i("uc registerSDKEventReceiver");
        // Registration happens on every onCreate, including when the receiver object was reused.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }

    /**
     * The lifecycle hooks from here down, except onDestroy and onRequestPermissionsResult, only
     * log and change no state.
     */
    public void onStart(Activity activity) {
        LogUtils.i("onStart");

    }

    public void onRestart(Activity activity) {
        LogUtils.i("onRestart");
    }

    public void onResume(Activity activity) {
        LogUtils.i("onResume");
    }

    public void onPause(Activity activity) {
        LogUtils.i("onPause");
    }

    public void onStop(Activity activity) {
        LogUtils.i("onStop");
    }

    public void onDestroy(Activity activity) {
        LogUtils.i("onDestroy");
        // Unregisters and then nulls the receiver so the next onCreate builds a fresh one bound to
        // its activity; context keeps pointing at the destroyed activity.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;
    }


    /**
     * Only logs; activity results are not forwarded anywhere.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("onActivityResult");
    }


    public void onNewIntent(Intent intent) {
        LogUtils.i("onNewIntent");
    }


    public void onSaveInstanceState(Bundle outState) {
        LogUtils.i("onSaveInstanceState");
    }


    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.i("onRestoreInstanceState");
    }


    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.i("onConfigurationChanged");
    }


    /**
     * Only logs; it does not start the exit flow, which runs through exit().
     */
    public void onBackPressed() {
        LogUtils.i("onBackPressed");
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The host activity must forward its permission results here so PermissionHelper can
        // complete the request started in init and run allowPermission or refusePermission.
        PermissionHelper.requestPermissionsResult(requestCode, permissions,
                grantResults);
        LogUtils.i("onRequestPermissionsResult");
    }

}
