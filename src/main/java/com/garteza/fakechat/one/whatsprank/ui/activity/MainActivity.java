/*
 * Main screen: three tabs (chats, status, calls) in a ViewPager tied to a TabLayout, plus an
 * editable app title. onCreate starts crash reporting, applies the theme, may show the rate
 * dialog, builds the pager and then sets up the title. The title lives in the database; if none is
 * stored, "WhatsPrank" is seeded. Back moves the task to the background and finishes every
 * activity in this affinity.
 */
package com.garteza.fakechat.one.whatsprank.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.adapter.AdConfigVerifier;
import com.garteza.fakechat.one.whatsprank.app.RateDialog;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.model.ApplicationName;
import com.garteza.fakechat.one.whatsprank.model.db.DatabaseHelper;
import com.garteza.fakechat.one.whatsprank.theme.ThemeHelper;
import com.garteza.fakechat.one.whatsprank.ui.dialogs.CallsFragment;
import com.garteza.fakechat.one.whatsprank.ui.dialogs.ChatsFragment;
import com.garteza.fakechat.one.whatsprank.ui.dialogs.StatusFragment;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TextView titleText;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started before the layout is inflated, so failures while building the
        // screen are reported too.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        ThemeHelper.applyTheme(getWindow(), getResources());
        RateDialog.maybeShowRateDialog(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The adapter is already set, so setupWithViewPager creates one tab per page from
        // getPageTitle; getTabAt(0) is non-null because three pages were added.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).select();
        initAppName();
    }

    /**
     * The order of the addFragment calls sets the tab order: chats at index 0, status at 1, calls
     * at 2.
     */
    public void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ChatsFragment(), getResources().getString(R.string.chats));
        adapter.addFragment(new StatusFragment(), getResources().getString(R.string.status));
        adapter.addFragment(new CallsFragment(), getResources().getString(R.string.calls));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists; index i holds a page's fragment in one list and its title in the
     * other.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together so fragment and title indexes stay aligned.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Resets SharedState.count to 0 each time the main screen is created, then loads the title and
     * wires the rename dialog.
     */
    public void initAppName() {
        SharedState.count = 0;
        titleText = (TextView) findViewById(R.id.txtWhatsFake);
        statusText = (TextView) findViewById(R.id.txt_status);
        DatabaseHelper store = DatabaseHelper.getInstance(this);
        AdConfigVerifier networkChecker = new AdConfigVerifier();
        if (store.getApplicationName() != null) {
            titleText.setText("" + store.getApplicationName().getName());
        } else {
            // Clears the table before seeding, so exactly one name row exists afterwards.
            store.deleteTableRows("application_name");
            store.insertApplicationName(new ApplicationName("WhatsPrank"));
            titleText.setText("" + store.getApplicationName().getName());
        }
        // Tapping the title opens a dialog to rename it
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.this).title("" + getResources().getString(R.string.edit))
                        .customView(R.layout.custom_dialog_view, true)
                        .positiveText("" + getResources().getString(R.string.save_big))
                        .positiveColor(Color.parseColor("#005048"))
                        .titleColor(Color.parseColor("#006257"))
                        .show();
                final EditText text = (EditText) dialog.getCustomView().findViewById(R.id.ed_whasfake);
                // The dialog starts with the current stored name.
                text.setText("" + store.getApplicationName().getName());
                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatabaseHelper helper = DatabaseHelper.getInstance(MainActivity.this);
                        ApplicationName name = helper.getApplicationName();
                        // Blank or whitespace-only input is ignored, but the dialog still closes.
                        if (!text.getText().toString().trim().equals("")) {
                            // The stored name is not trimmed: typing "  Bob " saves "  Bob " with
                            // its spaces.
                            name.setName("" + text.getText());
                            helper.updateApplicationName(name);
                            titleText.setText("" + text.getText().toString());
                        }
                        dialog.cancel();
                    }
                });
            }
        });
        if (!networkChecker.isConfigValid(getApplicationContext())) {
            // When the config check fails, the status line is replaced with this text.
            statusText.setText("kayityok");
        }
    }

    @Override
    public void onBackPressed() {
        // Backgrounds the task and then closes all activities in the affinity, so back never
        // returns to an earlier screen.
        moveTaskToBack(true);
        finishAffinity();
    }
}
