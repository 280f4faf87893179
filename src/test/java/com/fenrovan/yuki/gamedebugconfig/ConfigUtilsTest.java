/*
 * Robolectric tests for the debug-config store. Each test starts the game activity, points at
 * mergeelf/config.json on external storage, and then drives ConfigUtils through file loads, a
 * helper app's activity result, saved switches, ad SDK test flags and a toast trick. Results are
 * read back from the file, from the recorded callback calls, or from the latest toast.
 */
package com.fenrovan.yuki.gamedebugconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.fenrovan.yuki.Recorder;
import com.fenrovan.yuki.quanefen.QuaneFenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {
    private final Recorder rec = new Recorder();
    private QuaneFenActivity game;
    private File file;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(QuaneFenActivity.class).setup().get();
        // Uses the same folder and file names passed to ConfigUtils below, so this is the file
        // loadConfig reads; the folder is created here so a test can write the file directly.
        file = new File(Environment.getExternalStorageDirectory(), "mergeelf/config.json");
        file.getParentFile().mkdirs();
    }

    private String fileText() throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    private void installHelper(boolean exported) {
        // Registers an activity of another package in the shadow package manager; exported decides
        // whether CheckHelperSupport accepts it.
        ActivityInfo helper = shadowOf(game.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.fenrovan.GameHelper", "com.fenrovan.yuki.forgamedebug.MergeelfActivity"));
        helper.exported = exported;
    }

    @Test
    public void loadConfigReadsTheFileOrGivesDefaults() throws Exception {
        ConfigUtils config = new ConfigUtils("mergeelf", "config.json");
        config.loadConfigWithActivity(game);
        // With no file yet, both switches fall back to false and a toast reports the default load.
        assertFalse(config.isDebugMode() || config.isTestStuck());
        assertEquals("加载默认配置文件", ShadowToast.getTextOfLatestToast());
        Files.write(file.toPath(), "{\"isDebug\":true,\"testStuck\":true}".getBytes());
        config.loadConfig();
        assertTrue(config.isDebugMode() && config.isTestStuck());
        // The JSON is cut off mid-value, so parsing fails and the earlier true values must
        // survive, with a toast starting with the fixed prefix.
        Files.write(file.toPath(), "{\"isDebug\":true,\"testStuck\":tru".getBytes());
        config.loadConfigWithActivity(game);
        assertTrue("bad JSON keeps the config", config.isTestStuck());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("读取配置未见失败"));
        file.delete();
        // A directory with the file's name makes the read itself fail, rather than the parse.
        file.mkdir();
        config.loadConfig();
        assertTrue("an unreadable file keeps the config", config.isDebugMode());
    }

    @Test
    public void helperAppSendsTheConfig() {
        installHelper(true);
        // The returned config is filled only when the helper's result is delivered below.
        assertTrue(ConfigUtils.getMergeConfig().CheckHelperSupport(game));
        ConfigUtils config = ConfigUtils.getMergeConfigFromHelper(game, game, rec.of(ICallback.class));
        Intent request = shadowOf(game).getNextStartedActivity();
        // The request names the helper by action and passes the config path, relative to external
        // storage, as the path extra.
        assertEquals("com.fenrovan.game.mergeelfactivity", request.getAction());
        assertEquals("mergeelf/config.json", request.getStringExtra("path"));
        shadowOf(game).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(ConfigInfo.EXTRA_JSON, "{\"isDebug\":false,\"testStuck\":true}"));
        assertTrue(config.isTestStuck());
        // The second and third rounds reuse the same config. An empty JSON string still reports
        // true but changes nothing, while a cancelled result with no data reports false.
        config.loadConfigFromHelper(game, game, rec.of(ICallback.class));
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(ConfigInfo.EXTRA_JSON, ""));
        assertTrue("an empty reply keeps the config", config.isTestStuck());
        config.loadConfigFromHelper(game, game, rec.of(ICallback.class));
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // One entry per round, in order, because all three callbacks share one Recorder.
        assertEquals("[OnResult:true, OnResult:true, OnResult:false]", rec.toString());
    }

    @Test
    public void withoutAnExportedHelperTheCallbackSaysNo() {
        installHelper(false);
        ConfigUtils config = new ConfigUtils("mergeelf", "config.json");
        // When the helper is not exported, no request is sent: the callback answers false at once
        // and the switches stay at their defaults.
        assertFalse(config.CheckHelperSupport(game));
        config.loadConfigFromHelper(game, game, rec.of(ICallback.class));
        assertEquals("[OnResult:false]", rec.toString());
        assertFalse(config.isDebugMode());
    }

    @Test
    public void switchesAreSavedToTheFile() throws Exception {
        ConfigUtils config = new ConfigUtils("mergeelf", "config.json");
        config.setDebugMode(true);
        // Setters write nothing to disk until a load has run.
        assertFalse("nothing saved before a load", file.exists());
        config.loadConfig();
        config.setDebugMode(true);
        config.setStuck(true);
        // Keys are written as compact JSON in this order: isDebug, then testStuck.
        assertEquals("{\"isDebug\":true,\"testStuck\":true}", fileText());
        config.SetConfigField("testStuck", false);
        assertFalse(config.GetConfigField("testStuck"));
        // SetConfigField and GetConfigField work by JSON key. An unknown key is ignored on write
        // and reads as false, leaving the file with just the two keys.
        config.SetConfigField("noSuchField", true);
        assertFalse(config.GetConfigField("noSuchField"));
        assertEquals("{\"isDebug\":true,\"testStuck\":false}", fileText());
    }

    @Test
    public void adSdkTestSwitchesReachTheSdks() {
        ConfigUtils config = new ConfigUtils("mergeelf", "config.json");
        config.EnableFBDebug();
        config.EnableFBTest();
        config.EnableAppLovinTest();
        // Checked on the SDKs' own settings objects rather than on ConfigUtils.
        assertTrue(AdSettings.isDebugBuild() && AdSettings.isTestMode());
        assertEquals(Collections.singletonList("YOUR_TEST_DEVICE_ADVERTISING_ID"),
                AppLovinSdk.getInstance(game).getSettings().getTestDeviceAdvertisingIds());
    }

    /** A device gives a text toast a view below target 30 (the manifest's 29); Robolectric's toast has none. */
    @Implements(Toast.class)
    public static class ShadowToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            TextView view = new TextView(context);
            // The message id lets the test find the text view the same way it would on a device.
            view.setId(android.R.id.message);
            view.setText(text);
            toast.setView(view);
            toast.setDuration(duration);
            return toast;
        }
    }

    @Test
    @Config(shadows = ShadowToastWithView.class)
    public void blueStacksFixShowsAnInvisibleToast() {
        // The @Config shadow gives this toast a view, so its text color can be checked.
        ConfigUtils.FixForBlueStacks(game);
        Toast toast = ShadowToast.getLatestToast();
        // The toast is pushed to the bottom-right corner and its text made transparent, so it is
        // shown but not seen.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, toast.getGravity());
        TextView text = toast.getView().findViewById(android.R.id.message);
        assertEquals(Color.TRANSPARENT, text.getCurrentTextColor());
    }
}
