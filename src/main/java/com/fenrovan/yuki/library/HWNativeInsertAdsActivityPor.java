/*
 * Shows the native insert ad that HWADSImpl loaded beforehand, together with its title. Its close
 * control and Back both report the close to HWADSImpl once and then finish.
 */
package com.fenrovan.yuki.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrovan.yuki.library.huaweiads.R;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

/** Shows HWADSImpl's loaded native insert ad; its close control and Back report the close. */
public class HWNativeInsertAdsActivityPor extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_insert);
        // globalNativeAd must already be loaded before this activity starts; its title fills the
        // text view.
        NativeAd nativeAd = HWADSImpl.ins.globalNativeAd;
        ((NativeView) findViewById(R.id.native_view)).setNativeAd(nativeAd);
        ((TextView) findViewById(R.id.native_title)).setText(nativeAd.getTitle());
        // The close control reuses onBackPressed, so both ways out report the close in the same
        // way.
        findViewById(R.id.native_close).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // A finishing activity has already reported its close, so later clicks or Back presses do
        // nothing.
        if (isFinishing()) return;
        HWADSImpl.ins.onInsertClose();
        finish();
    }
}
