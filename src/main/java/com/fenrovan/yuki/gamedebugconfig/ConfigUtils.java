/*
 * Keeps one shared debug configuration for the game and offers small debug helpers around it. The
 * configuration comes from a local file through GameDebugConfig, or from a separate helper app
 * that returns JSON through an activity result, and falls back to a default Config whenever
 * nothing usable is read. The getters return the in-memory Config held in nowConfig, while the
 * setters change it and write the whole object back to the file. The other helpers end the
 * process, show an invisible toast, and switch optional ad SDKs into debug or test modes through
 * reflection, so that those SDKs need not be present.
 */
package com.fenrovan.yuki.gamedebugconfig;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

public class ConfigUtils {
    private static ConfigUtils _instance;
    /**
     * Lazy singleton without synchronization: the arguments only matter on the first call, and
     * later calls return the same instance whatever path and name they pass.
     */
    public static ConfigUtils getInstance(String toolPath,String configName){
        if(_instance==null){
            _instance = new ConfigUtils(toolPath,configName);
        }
        return _instance;
    }
    public ConfigUtils(String toolDirName,String configName){
        gameDebugConfig = new GameDebugConfig(toolDirName,configName);
    }
    public static ConfigUtils getMergeConfig(){
        return ConfigUtils.getInstance("mergeelf","config.json");
    }

    /**
     * Ends the app by killing its own process, with System.exit(0) as a second exit path.
     */
    public static void makeCrash()
    {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    // Shows an invisible toast in the bottom-right corner as a workaround for BlueStacks
    public static void FixForBlueStacks(Activity activity) {
        try {
            Toast t = Toast.makeText(activity, "0", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.RIGHT|Gravity.BOTTOM,0,0);
            View view = t.getView();
            view.setBackgroundColor(Color.TRANSPARENT);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.TRANSPARENT);
            t.show();
        }catch (Exception e ){
            Log.e("fenrovan",e.getMessage());
        }
    }

    /**
     * If readCfg throws, nowConfig keeps whatever it held before, so an earlier config survives a
     * failed reload. A default Config is used only when nothing was ever loaded or readCfg
     * returned null.
     */
    public void loadConfig()
    {
        try {
            nowConfig = gameDebugConfig.readCfg();
            Log.e("fenrovan", "加载配置文件成功");
        } catch (IOException e) {
            Log.e("fenrovan", "读取配置文件错误");
            e.printStackTrace();
        }
        if(nowConfig == null)
        {
            Log.e("fenrovan", "使用默认配置文件");
            nowConfig = new Config();
        }
    }
    /**
     * Same flow as loadConfig, plus a toast for each outcome, so it must run where a toast can be
     * shown.
     */
    public void loadConfigWithActivity(Activity activity)
    {
        try {
            nowConfig = gameDebugConfig.readCfg();
            Log.e("fenrovan", "加载配置文件成功");
            Toast.makeText(activity,"成功加载配置文件",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("fenrovan", "读取配置文件错误");
            e.printStackTrace();
            Toast.makeText(activity,"读取配置未见失败"+e.getLocalizedMessage(),Toast.LENGTH_LONG).show();

        }
        if(nowConfig == null)
        {
            Log.e("fenrovan", "使用默认配置文件");
            nowConfig = new Config();
            Toast.makeText(activity,"加载默认配置文件",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asynchronous load: nowConfig is only replaced inside the callback, after the helper activity
     * returns a result.
     */
    public void loadConfigFromHelper(Activity activity, IActivityHost host, final ICallback callback) {

        if(CheckHelperSupport(activity))
        {
            Intent i = new Intent("com.fenrovan.game.mergeelfactivity", Uri.parse("fenrovan://mergeelf"));
            i.putExtra("path", "mergeelf/config.json");
            final ConfigInfo info = new ConfigInfo();
            info.SetCallback(new ICallback() {
                @Override
                public void OnResult(boolean _isOk) {
                    // A failed result or an empty JSON string leaves the previous nowConfig in
                    // place; the null check below then supplies the default.
                    if(_isOk)
                    {
                        String cfg = info.GetJsonString();
                        if(!cfg.isEmpty())
                        {
                            nowConfig = gameDebugConfig.createJson(cfg);
                        }
                    }
                    if(nowConfig == null)
                    {
                        Log.e("fenrovan", "使用默认配置文件");
                        nowConfig = new Config();
                    }
                    if(callback!=null) {
                        callback.OnResult(_isOk);
                    }
                }
            });
            // Registered before the launch so that the host can route the result to this
            // ConfigInfo by its ID, which is also used as the request code.
            host.Regist(info);
            // The helper app returns the config through the activity result
            try {
                // A launch failure is only logged, and in that case the callback is never called.
                activity.startActivityForResult(i, info.ID());
            }catch (Exception e){
                Log.e("fenrovan",e.getMessage());
            }
        }else{
            // Without the helper, the callback is called (with false) only when no config was
            // loaded yet; if one already exists, the callback is not invoked.
            if(nowConfig == null)
            {
                Log.e("fenrovan", "使用默认配置文件");
                nowConfig = new Config();
                if(callback!=null) {
                    callback.OnResult(false);
                }
            }
        }
    }

    /**
     * Resolves the helper's explicit component with MATCH_DEFAULT_ONLY and reports support only if
     * it exists and is exported, since another app cannot launch a non-exported activity.
     */
    public boolean CheckHelperSupport(Context context)
    {
        ComponentName cn = new ComponentName("com.fenrovan.GameHelper","com.fenrovan.yuki.forgamedebug.MergeelfActivity");
        Intent intent = new Intent();
        intent.setComponent(cn);
        ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(),
                PackageManager.MATCH_DEFAULT_ONLY);

        if (activityInfo != null && activityInfo.exported)  {
            return true;
        }
        return false;
    }

    /**
     * Returns the shared instance at once, before the helper has answered, so callers should read
     * values only after the callback fires.
     */
    public static ConfigUtils getMergeConfigFromHelper(Activity activity,IActivityHost host,final ICallback callback)
    {
        ConfigUtils configUtils = getMergeConfig();
        configUtils.loadConfigFromHelper(activity,host,callback);
        return configUtils;
    }

    /**
     * Reports false until a config has been loaded.
     */
    public boolean isDebugMode(){
        if(nowConfig == null)
        {
            return false;
        }
        return nowConfig.isDebug;
    }
    public  boolean isTestStuck(){
        if(nowConfig == null)
        {
            return false;
        }
        return nowConfig.testStuck;
    }
    /**
     * Does nothing, and saves nothing, while no config is loaded, so one of the load methods must
     * run first.
     */
    public void setDebugMode(boolean _isDebug){
        Log.d("mergeelf","设置debug"+_isDebug);
        if(nowConfig == null)
        {
           return;
        }
        nowConfig.isDebug = _isDebug;
        try {
            gameDebugConfig.saveCfg(nowConfig);
        } catch (IOException e) {
            Log.e("fenrovan","存储失败:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same rules as setDebugMode, but for the testStuck flag.
     */
    public void setStuck(boolean _stuck){
        Log.d("mergeelf","设置stuck"+_stuck);
        if(nowConfig == null)
        {
            Log.e("fenrovan","配置文件初始化失败");
            return;
        }
        nowConfig.testStuck = _stuck;
        try {
            gameDebugConfig.saveCfg(nowConfig);
        } catch (IOException e) {
            Log.e("fenrovan","存储失败:"+e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * Sets any boolean field of Config by its declared name, even a private one, and then saves.
     * An unknown key is only logged, and the save is skipped. Requires nowConfig to be loaded.
     */
    public void SetConfigField(String key,boolean value)
    {
        try {

            Field field = nowConfig.getClass().getDeclaredField(key) ;

            field.setAccessible(true);
            field.set(nowConfig, value);
            Log.e("fenrovan", "设置key:"+key+" value "+value);
            gameDebugConfig.saveCfg(nowConfig);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch( IllegalAccessException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike SetConfigField, this does not call setAccessible, so a field that is not accessible
     * from here throws IllegalAccessException and the method returns false. A missing key also
     * returns false.
     */
    public boolean GetConfigField(String key)
    {
        try {

            Field field = nowConfig.getClass().getDeclaredField(key) ;
            return (boolean) field.get(nowConfig);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch( IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Class.forName also initializes the class when it is found; any class not on the classpath
     * yields false.
     */
    public boolean HasClass(String className) {
       try {
           Class.forName(className);
           return true;
       }catch (ClassNotFoundException e)
       {
           return false;
       }
    }

    // The ad SDKs are optional, so they are reached through reflection
    public void EnableFBDebug() {
        // Checked first so that a build without this SDK skips the step quietly instead of logging
        // a stack trace.
        if(HasClass("com.facebook.ads.AdSettings")) {
            Class t = null;
            try {
                t = Class.forName("com.facebook.ads.AdSettings");
                // Clears the registered test devices before the debug-build flag is set.
                t.getMethod("clearTestDevices").invoke(null);
                t.getMethod("setDebugBuild", boolean.class).invoke(null, true);
                Log.d("ConfigUtils", "启用Facebook debug 模式");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same presence check and reflective call pattern as EnableFBDebug, but enables test
     * mode.
     */
    public void EnableFBTest() {
        if(HasClass("com.facebook.ads.AdSettings")) {
            Class t = null;
            try {
                t = Class.forName("com.facebook.ads.AdSettings");
                t.getMethod("setTestMode", boolean.class).invoke(null, true);
                Log.d("ConfigUtils", "EnableFBTest: 启用Facebook 测试模式");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void EnableAppLovinTest() {
        Log.d("Unity","尝试启用 applovin test 测试效果");
        if(HasClass("com.applovin.sdk.AppLovinSdk")) {
            Class t = null;
            try {

                t = Class.forName("com.applovin.sdk.AppLovinSdk");

                // The SDK instance is fetched with the current Unity activity as its Context, and
                // the settings object it returns is the one modified below.
                Object sdk = t.getMethod("getInstance",Context.class).invoke(null, UnityPlayer.currentActivity);
                Object settings = t.getMethod("getSettings").invoke(sdk);

                // setTestDeviceAdvertisingIds is declared on the settings class, not on the SDK
                // class, so the method is looked up there.
                t = Class.forName("com.applovin.sdk.AppLovinSdkSettings");
                t.getMethod("setTestDeviceAdvertisingIds",List.class).invoke(settings, Arrays.asList(new String[]{"YOUR_TEST_DEVICE_ADVERTISING_ID"}));
                Log.d("ConfigUtils", "EnableAppLovinTest: 启用 AppLovinSdk 测试模式");

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads and writes the config file under the tool directory and parses JSON into a Config.
     */
    GameDebugConfig gameDebugConfig;
    /**
     * The current configuration; it is null until a load method runs, and the getters and setters
     * check for that.
     */
    Config nowConfig;

}
