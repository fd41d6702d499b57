/*
 * Hosts a navigation drawer holding a channel list beside a content frame whose fragment is
 * swapped on request, plus an auto-download fragment that has no view. On a fresh start it creates
 * these fragments, opens the drawer and reopens the channel last saved in preferences; after
 * recreation it instead picks up the fragments the fragment manager restored. showFragment may put
 * a switch off until the drawer closes, while currentFragment tracks the latest requested fragment
 * so permission results reach it. The unviewed count is passed to BadgeUpdater on both create and
 * destroy.
 */
package org.alretor.android.videorss;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.fragments.AutoDownloadFragment;
import org.alretor.android.videorss.fragments.ChannelsFragment;
import org.alretor.android.videorss.util.BadgeUpdater;

//主导航菜单
public class DrawerActivity extends BaseActivity implements FragmentNavigator {
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Null until onCreate adds or finds the channel list; it stays null when the layout has no
     * left_drawer.
     */
    ChannelsFragment navigationFragment;

    /**
     * Latest fragment requested for the content frame, or the one restored after recreation;
     * permission results are forwarded to it.
     */
    Fragment currentFragment = null;

    /**
     * Set when a switch is put off because the open drawer must close first.
     */
    boolean pendingFragmentSwitch = false;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer_activity);

        View autoDownloaderFragment = findViewById(R.id.auto_downloader_fragment);
        if (autoDownloaderFragment != null) {
            // Only on a fresh start: after recreation the fragment manager restores fragments
            // itself, and adding again would create a second copy.
            if (savedInstanceState == null) {
                AutoDownloadFragment downloadFragment = new AutoDownloadFragment();
                FragmentTransaction downloadTransaction = getSupportFragmentManager().beginTransaction();
                // Added with a tag but no container, so it has no view in the layout.
                downloadTransaction.add(downloadFragment, "auto_downloader_fragment").commit();
            }
        }

        View leftDrawer = findViewById(R.id.left_drawer);
        if (leftDrawer != null) {
            if (savedInstanceState == null) {
                navigationFragment = new ChannelsFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.left_drawer, navigationFragment,
                        ChannelsFragment.getFragmentTag()).commit();
            } else {
                // Reuses the restored instance so navigationFragment points at the fragment
                // actually shown.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.left_drawer);
                if (fragment instanceof ChannelsFragment) {
                    navigationFragment = (ChannelsFragment) fragment;
                }
            }
        }

        View contentFrame = findViewById(R.id.content_frame);
        if (contentFrame != null) {
            if (savedInstanceState == null) {
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                int selectedId = defaultSharedPreferences.getInt("selected_id", -1);
                String selectedTitle = defaultSharedPreferences.getString("selected_title", null);

                // Both a saved id and a non-empty title are needed; the -1 and null defaults mean
                // nothing was saved yet.
                if (selectedId != -1 && !TextUtils.isEmpty(selectedTitle)) {
                    navigationFragment.setSelectedId(selectedId);
                    OpenChannelTask openChannelTask = new OpenChannelTask(this, selectedId, selectedTitle);
                    // Posted with a 50 ms delay, so the channel opens only after onCreate has
                    // returned.
                    handler.postDelayed(openChannelTask, 50);
                }
            } else {
                // Takes the restored content fragment, so permission results still reach it after
                // recreation.
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            }
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new DrawerToggle(this, this, drawerLayout);

        drawerLayout.addDrawerListener(drawerToggle);

        if (savedInstanceState == null) {
            drawerLayout.openDrawer(GravityCompat.START); // 首次加载自动显示导航菜单
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        //实时更新红点
        final int unviewedItemsCount = MessageDatabase.countUnviewed(getApplicationContext());
        BadgeUpdater.updateBadge(this, unviewedItemsCount);
    }

    @Override
    protected void onDestroy() {
        //实时更新红点
        final int unviewedItemsCount = MessageDatabase.countUnviewed(getApplicationContext());
        BadgeUpdater.updateBadge(this, unviewedItemsCount);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and state restore, so the toggle icon matches the drawer's actual
        // open state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showFragment(Fragment fragment, boolean hideDrawer) {
        // Stored before the switch, so it is current even while the switch waits for the drawer to
        // close.
        currentFragment = fragment;
        // Only a switch requested with hideDrawer while the drawer is open is deferred; otherwise
        // the replace happens now.
        if (drawerLayout.isDrawerOpen(GravityCompat.START) && hideDrawer) {
            pendingFragmentSwitch = true;
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showFragment(fragment);
        }
    }

    protected final void showFragment(Fragment fragment) {
        // Do not change the fragment if the activity is finishing
        if (fragment == null || isFinishing()) {
            return;
        }

        final Bundle bundle = fragment.getArguments();
        // The fragment must carry an arguments bundle; its title entry, possibly null, becomes the
        // action bar title.
        String title = bundle.getString("title");

        getSupportActionBar().setTitle(title);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        // Not kept on the back stack, so back never returns to an earlier content fragment.
        transaction.disallowAddToBackStack();
        try {
            // If commit throws, as it does once the activity has saved its state, the fragment is
            // not shown but the title set above stays.
            transaction.commit();
        } catch (IllegalStateException ignore) {
            //忽略异常，避免崩溃
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer shut, back only opens it; the default action, such as finishing, runs
        // only when the drawer is already open.
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Results go only to the current content fragment; nothing else in the activity handles
        // them.
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
