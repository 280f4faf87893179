package com.fenrovan.yuki.library;

/** HWADSInstreamActivityPor in landscape (set in the manifest). */
public class HWADSInstreamActivityLand extends HWADSInstreamActivityPor {
}
