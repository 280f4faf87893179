package com.fenrovan.yuki.activity;

/** PrivacyPolicyActivity in portrait (set in the manifest). */
public class PorPrivacyPolicyActivity extends PrivacyPolicyActivity {
}
