package com.selvodex.pintu;

import android.app.Activity;

/**
 * Base of every screen.
 */
public class UmengBaseActivity extends Activity {
}
