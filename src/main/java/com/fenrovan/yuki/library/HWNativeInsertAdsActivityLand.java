package com.fenrovan.yuki.library;

/** HWNativeInsertAdsActivityPor in landscape (set in the manifest). */
public class HWNativeInsertAdsActivityLand extends HWNativeInsertAdsActivityPor {
}
