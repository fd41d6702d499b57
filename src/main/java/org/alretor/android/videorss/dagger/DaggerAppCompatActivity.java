/*
 * Abstract base that adds no members to AppCompatActivity.
 */
package org.alretor.android.videorss.dagger;

import android.support.v7.app.AppCompatActivity;

public abstract class DaggerAppCompatActivity extends AppCompatActivity {
}
