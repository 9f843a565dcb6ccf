/*
 * Hosts the onboarding screen: a ViewPager whose slides and page count come from subclass hooks
 * through the inner adapter, a row of page-indicator dots kept in step with the selected page, and
 * sign-up, login and Google sign-in buttons. onCreate wires all of this and uses an intent extra
 * to choose between the sign-in buttons and a progress area. Each button first checks network
 * availability and then either calls the matching abstract start method or shows a short
 * network-error toast. pageCount and dots are filled in onCreate and read later by the page
 * listener.
 */
package app.attachment;

import android.app.ProgressDialog;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;

public abstract class OnboardingActivity extends AppCompatActivity {
    public static final int NONE = 0;
    public ViewPager pager;
    public PagerAdapter pagerAdapter;
    public ProgressDialog progressDialog;
    public Button loginButton;
    public LinearLayout dotsLayout;
    /**
     * One indicator view per page, built in onCreate; index i belongs to pager position i.
     */
    public ImageView[] dots;
    public Resources resources;
    /**
     * Comes from the adapter, which in turn calls getPageCount.
     */
    public int pageCount;

    public OnboardingActivity() {
        super();
    }

    public abstract String getAppPackage();

    public abstract Fragment createSlide(int position);

    public abstract int getPageCount();

    public abstract void startSignup();

    public abstract void startLogin();

    public abstract void startGoogleSignIn();

    public abstract Typeface getButtonTypeface();

    public abstract int getSelectedDotColor();

    @Override
    public void onCreate(Bundle onSavedBundle) {
        super.onCreate(onSavedBundle);
        setContentView(R.layout.getting_started);
        Typeface typeface = getButtonTypeface();
        Button signUp = (Button) findViewById(R.id.signup);
        loginButton = (Button) findViewById(R.id.login);
        Button googleSignIn = (Button) findViewById(R.id.google_sign_in_button);
        TextView downLoadData = (TextView) findViewById(R.id.download_data_text_view);

        signUp.setTypeface(typeface);
        loginButton.setTypeface(typeface);
        googleSignIn.setTypeface(typeface);
        downLoadData.setTypeface(typeface);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.zohoinvoice_android_common_loading));
        resources = getResources();

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter's getCount and getItem call straight into getPageCount and createSlide, so
        // those hooks must work by the time onCreate reaches here.
        pagerAdapter = new SlidesAdapter(getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);
        // On every selection, all dots are reset to the unselected drawable and the not_selected
        // colour. The chosen dot then gets the selected drawable tinted with getSelectedDotColor.
        // The casts require both drawables to be GradientDrawable shapes.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                invalidateOptionsMenu();
                int i = 0;
                while (i < pageCount) {
                    dots[i].setBackground(getResources().getDrawable(R.drawable.nonselecteditem_dot));
                    GradientDrawable shape = (GradientDrawable) dots[i].getBackground();
                    shape.setColor(ContextCompat.getColor(getBaseContext(), R.color.not_selected));
                    i++;
                }
                dots[position].setBackground(getResources().getDrawable(R.drawable.selected_item_dot));
                GradientDrawable shape = (GradientDrawable) dots[position].getBackground();
                shape.setColor(ContextCompat.getColor(getBaseContext(), getSelectedDotColor()));
            }
        });

        // Sign-up is hidden for the payroll package. It is also hidden whenever the installed
        // package name lacks the expected prefix, whatever getAppPackage returns.
        if (getAppPackage().equals("com.zoho.payroll") || !this.getPackageName().startsWith("com.zoho.")) {
            findViewById(R.id.signup).setVisibility(View.GONE);
        }

        if (getAppPackage().equals("com.zoho.payroll")) {
            loginButton.setBackgroundColor(resources.getColor(R.color.payroll_blue_background));
            loginButton.setTextColor(resources.getColor(R.color.white));
        }


        dotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        // At least one page is required, because dots[0] is marked as selected below.
        pageCount = pagerAdapter.getCount();
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setBackground(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixel values, 4 on the left and right and none above or below.
            params.setMargins(4, 0, 4, 0);

            dotsLayout.addView(dots[i], params);
        }

        // The first page starts out selected, so its dot gets the selected look here instead of
        // waiting for the page listener.
        dots[0].setBackground(getResources().getDrawable(R.drawable.selected_item_dot));
        GradientDrawable shape = (GradientDrawable) dots[0].getBackground();
        shape.setColor(ContextCompat.getColor(this.getBaseContext(), getSelectedDotColor()));

        Intent intent = getIntent();
        // Defaults to true, so an intent without the extra shows the sign-in buttons. False shows
        // the progress area and hides Google sign-in.
        boolean isLogin = intent.getBooleanExtra("isLogin", true);
        if (isLogin) {
            findViewById(R.id.signin_widget).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.progress_widget).setVisibility(View.VISIBLE);
            findViewById(R.id.google_sign_in_button).setVisibility(View.GONE);
        }

        // Uses the same network check as the login and sign-up handlers below before calling
        // startGoogleSignIn.
        findViewById(R.id.google_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.isNetworkAvailable(OnboardingActivity.this)) {
                    startGoogleSignIn();
                } else {
                    Toast.makeText(OnboardingActivity.this, resources.getString(R.string.zohoinvoice_android_common_networkErrorTitle), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; startLogin runs only when the network check
     * passes.
     */
    public void onLoginClick(View v) {
        if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.isNetworkAvailable(this)) {
            startLogin();
        } else {
            Toast.makeText(this, resources.getString(R.string.zohoinvoice_android_common_networkErrorTitle), Toast.LENGTH_SHORT).show();
        }
    }

    public void onSignupClick(View v) {
        if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.isNetworkAvailable(this)) {
            startSignup();
        } else {
            Toast.makeText(this, resources.getString(R.string.zohoinvoice_android_common_networkErrorTitle), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the count and slide creation to the activity's abstract hooks; the pager decides when
     * getItem is called for each position.
     */
    public class SlidesAdapter extends FragmentPagerAdapter {

        public SlidesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public Fragment getItem(final int position) {
            return createSlide(position);
        }
    }
}
