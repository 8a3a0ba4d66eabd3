/*
 * Runs a first-launch introduction pager and then sends the user on to NotificationActivity or
 * MainActivity. onCreate reads FirstLaunchPrefs, and for a returning user it calls
 * launchNextScreen straight away. Otherwise it picks a slide set based on
 * AdConfigVerifier.isConfigValid, draws the page dots and wires SlidePagerAdapter and
 * pageChangeListener to the pager. Next moves one page forward, or launches once past the last
 * page; Skip launches at once. launchNextScreen clears the first-launch flag, and if the starting
 * intent has a "message" extra it joins the mesaj extras into SharedState.notificationHtml and
 * opens NotificationActivity.
 */
package com.garteza.fakechat.one.whatsprank.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.app.FirstLaunchPrefs;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.adapter.AdConfigVerifier;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private SlidePagerAdapter pagerAdapter;
    private Button skipButton;
    private Button nextButton;
    /**
     * One layout id per page; its length sets the dot count, the adapter count and which page
     * counts as last, so it must be assigned before updateDots(0) and setAdapter run.
     */
    private int[] slideLayouts;

    private FirstLaunchPrefs sessionManager;
    private AdConfigVerifier regionChecker;

    /**
     * Joins "mesaj1" to "mesaj10" in order and stops at the first missing key, so later keys are
     * dropped even when present. Example: mesaj1="a", mesaj2="b", mesaj3 missing, mesaj4="d" gives
     * "ab". If mesaj1 is missing the result is an empty string. The "message" extra itself is
     * never added.
     */
    private String buildMessageFromExtras(Bundle extras) {
        String tokenValue = "";
        if (extras.getString("mesaj1") != null) {
            tokenValue = tokenValue + extras.getString("mesaj1");
            if (extras.getString("mesaj2") != null) {
                tokenValue = tokenValue + extras.getString("mesaj2");
                if (extras.getString("mesaj3") != null) {
                    tokenValue = tokenValue + extras.getString("mesaj3");
                    if (extras.getString("mesaj4") != null) {
                        tokenValue = tokenValue + extras.getString("mesaj4");
                        if (extras.getString("mesaj5") != null) {
                            tokenValue = tokenValue + extras.getString("mesaj5");
                            if (extras.getString("mesaj6") != null) {
                                tokenValue = tokenValue + extras.getString("mesaj6");
                                if (extras.getString("mesaj7") != null) {
                                    tokenValue = tokenValue + extras.getString("mesaj7");
                                    if (extras.getString("mesaj8") != null) {
                                        tokenValue = tokenValue + extras.getString("mesaj8");
                                        if (extras.getString("mesaj9") != null) {
                                            tokenValue = tokenValue + extras.getString("mesaj9");
                                            if (extras.getString("mesaj10") != null) {
                                                tokenValue = tokenValue + extras.getString("mesaj10");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return tokenValue;
    }

    /**
     * Rebuilds every dot on each call. All dots take inactiveColors[pos], then the dot at pos
     * takes activeColors[pos], so both color arrays need at least slideLayouts.length entries.
     * Example: pos 1 of 3 gives dots 0 and 2 inactive[1] and dot 1 active[1].
     */
    private void updateDots(int pos) {
        TextView[] dots = new TextView[slideLayouts.length];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        // Clears the old dots so that repeated calls replace them instead of adding more.
        dotsLayout.removeAllViews();

        for (int j = 0; j < dots.length; j++) {
            dots[j] = new TextView(this);
            dots[j].setText(Html.fromHtml("&#8226;"));
            dots[j].setTextSize(35);
            dots[j].setTextColor(inactiveColors[pos]);
            dotsLayout.addView(dots[j]);
        }
        // With no slides, dots[pos] would throw, so the highlight step is skipped.
        if (dots.length > 0)
            dots[pos].setTextColor(activeColors[pos]);
    }

    /**
     * Returns the current index plus n without clamping, so the caller must check the upper bound.
     */
    private int getRelativePage(int n) {
        return viewPager.getCurrentItem() + n;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // On the last page Next reads "start" and Skip is hidden; any other page restores
            // both.
            if (position == slideLayouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The flag is cleared first so that later launches skip the slides. The "message" key only
     * chooses the target; the text comes from the mesaj keys. finish() removes this screen from
     * the back stack.
     */
    private void launchNextScreen() {
        sessionManager.setFirstTimeLaunch(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("message") != null) {

            String tokenValue = buildMessageFromExtras(extras);

            // The joined text goes through the static SharedState field, not through the new
            // intent.
            SharedState.notificationHtml = tokenValue;
            startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
        } else
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));

        finish();
    }

    private void makeStatusBarTransparent() {
        // setStatusBarColor needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the
        // window to paint the bar color at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new FirstLaunchPrefs(this);
        regionChecker = new AdConfigVerifier();

        // Returning users go past the slides on their first pass through onCreate.
        if (!sessionManager.isFirstTimeLaunch()) {
            launchNextScreen();
            finish();
        }

        // Lets the layout draw under the status bar, which makeStatusBarTransparent then makes
        // see-through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        // When the check fails, the pager shows three copies of welcome_slide4 in place of slides
        // 1 to 3.
        if (!regionChecker.isConfigValid(getApplicationContext())) {
            slideLayouts = new int[]{
                    R.layout.welcome_slide4,
                    R.layout.welcome_slide4,
                    R.layout.welcome_slide4
            };
        } else {
            slideLayouts = new int[]{
                    R.layout.welcome_slide1,
                    R.layout.welcome_slide2,
                    R.layout.welcome_slide3
            };
        }

        // The pager does not call onPageSelected for its first page, so the dots for page 0 are
        // drawn here.
        updateDots(0);
        makeStatusBarTransparent();
        pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchNextScreen();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example with 3 slides: on page 2, onScreen is 3, which is not below 3, so the
                // next screen launches.
                int onScreen = getRelativePage(1);
                if (onScreen < slideLayouts.length) {
                    viewPager.setCurrentItem(onScreen);
                } else {
                    launchNextScreen();
                }
            }
        });
    }

    /**
     * Inflates each page from slideLayouts when it is requested; the inflated view doubles as the
     * page key, so isViewFromObject compares by identity.
     */
    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates with attachToRoot false and then adds the view by hand, because
            // instantiateItem must add the page to the container itself.
            View viewSlideLayout = inflater.inflate(slideLayouts[position], container, false);
            container.addView(viewSlideLayout);
            return viewSlideLayout;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
