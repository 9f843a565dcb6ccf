/*
 * Base screen for entering a four-digit passcode. onCreate applies the shared LockTheme, shows
 * either an optional message from the intent or the last-attempt warning, and attaches the shared
 * digit and erase listeners to the keypad. PinPadListener adds digits to enteredDigits, fills the
 * matching dot, and calls the subclass's onPinComplete once four are in. The subclass can then
 * read getEnteredPin, flag a miss with showIncorrectPin and shakeCodeLayout, and call
 * postUpdateDelayed to clear the entry through PinResetRunnable. Views are found through a view-id
 * cache that fills itself on demand.
 */
package app.passcode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.zoho.stocktracker.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PasscodeLockActivity extends AppCompatActivity {
    /**
     * Maps view ids to views; created and filled on demand by findViewCached.
     */
    public HashMap viewCache;
    /**
     * Each listener is created once per activity and shared by all the buttons it serves; its kind
     * number chooses its behaviour.
     */
    public final View.OnClickListener eraseListener = new PinPadListener(1, this);
    /**
     * Digits as one-character strings in the order entered. The list is created in onCreate, and
     * the listeners check for null before that.
     */
    public ArrayList<String> enteredDigits;
    public int lockMode;
    public Typeface font;
    public LockTheme themeManager;
    public final View.OnClickListener digitListener = new PinPadListener(0, this);
    public final DialogInterface.OnClickListener exitListener = new PasscodeDialogListener(1, this);
    public final DialogInterface.OnClickListener resetListener = new PasscodeDialogListener(2, this);
    public final DialogInterface.OnClickListener retryListener = new PasscodeDialogListener(0, this);

    /**
     * The map is created on first use. A view that is found is returned from the map afterward. A
     * null result is stored too, but it reads back as null, so an id missing from the layout is
     * searched for again on each call.
     */
    public View findViewCached(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public PasscodeLockActivity() {
        this.lockMode = 1;
    }

    public final LockTheme getThemeManager() {
        return this.themeManager;
    }

    // Resets the pin entry after a delay; bit 0 of mask selects the default mode 0
    public static void postUpdateDelayed$default(PasscodeLockActivity activity, int mode, int mask, Object marker) {
        // Bit 0 of mask replaces the given mode with 0. For example, postUpdateDelayed passes mode
        // 0 with mask 1, so resetMode is 0.
        int resetMode = (mask & 1) != 0 ? 0 : mode;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread; the reset runs 1300 ms later.
        new Handler().postDelayed(new PinResetRunnable(activity, resetMode), 1300L);
    }

    /**
     * Always resets with mode 0, so PinResetRunnable shows the enter-passcode prompt, not the
     * old-passcode one.
     */
    public final void postUpdateDelayed() {
        postUpdateDelayed$default(this, 0, 1, null);
    }

    public abstract void onPinComplete();

    public final void showIncorrectPin() {
        // The message is looked up again before each change, and a missing view skips only that
        // step. The text goes to the theme's icon colour, and to the font only when one is set.
        TextView textView = (TextView) this.findViewCached(R.id.top_message);
        if(textView != null) {
            textView.setText(this.getString(R.string.biometricPrompt_incorrect_pin));
        }

        textView = (TextView) this.findViewCached(R.id.top_message);
        if(textView != null) {
            textView.setTextColor(this.getThemeManager().getIconColor());
        }

        if(this.font != null) {
            textView = (TextView) this.findViewCached(R.id.top_message);
            if(textView != null) {
                textView.setTypeface(this.font);
            }
        }

    }

    public final String getEnteredPin() {
        ArrayList digits = this.enteredDigits;
        // Needs at least four entered digits and joins the first four; for example,
        // ["1","2","3","4"] gives "1234". It returns null only before onCreate has created the
        // list.
        return digits == null ? null : (((String)digits.get(0)) + ((String)digits.get(1)) + ((String)digits.get(2)) + ((String)digits.get(3)));
    }

    /**
     * Sets all four dots to the unfilled image, and each one gets the fade-in from setPinDot.
     */
    public final void clearPinDots() {
        this.setPinDot(((AppCompatImageView) this.findViewCached(R.id.pincode_1)), false);
        this.setPinDot(((AppCompatImageView) this.findViewCached(R.id.pincode_2)), false);
        this.setPinDot(((AppCompatImageView) this.findViewCached(R.id.pincode_3)), false);
        this.setPinDot(((AppCompatImageView) this.findViewCached(R.id.pincode_4)), false);
    }

    public final void shakeCodeLayout() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake_right_left);
        LinearLayout layoutImages = (LinearLayout) this.findViewById(R.id.codeLayout);
        layoutImages.setAnimation(anim);
    }

    public final void setPinDot(AppCompatImageView dotView, boolean isFilled) {
        // A null view is ignored. Otherwise the dot takes focus, is tinted with the theme's accent
        // colour, and fades in from transparent to opaque over 1000 ms on a decelerating curve.
        if(dotView != null) {
            dotView.requestFocus();
            if(isFilled) {
                dotView.setImageResource(R.drawable.circle_filled);
            }
            else {
                dotView.setImageResource(R.drawable.circle_unfilled);
            }

            LockTheme themeManager = this.themeManager;
            dotView.setColorFilter(themeManager.getAccentColor());
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            alphaAnimation.setDuration(1000L);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(alphaAnimation);
            dotView.setAnimation(animationSet);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LockTheme.instance must exist before this activity starts. When its provider is present,
        // the provider's values overwrite the stored background and typeface.
        LockTheme instance = LockTheme.instance;
        this.themeManager = instance;
        ThemeProvider themeProvider = instance.provider;
        if(themeProvider != null) {
            instance.backgroundColor = themeProvider.getPadding();
        }

        // The theme is set before setContentView so that the inflated layout uses it.
        this.setTheme(instance.backgroundColor);
        ThemeProvider themeProvider1 = instance.provider;
        if(themeProvider1 != null) {
            instance.typeface = themeProvider1.getTypeface();
        }

        this.font = instance.typeface;
        this.setContentView(R.layout.passcode_lock_screen_activity);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // A message from the intent replaces the layout's top text; the five-attempt warning below
        // can overwrite it.
        if(bundle != null) {
            String message = bundle.getString("message");
            if(message != null) {
                TextView textView = (TextView) this.findViewCached(R.id.top_message);
                if(textView != null) {
                    textView.setText(message);
                }
            }
        }


        // The list is created before any keypad listener is attached, so the first digit tap
        // always has a list to add to.
        this.enteredDigits = new ArrayList();
        TextView textView1 = (TextView) this.findViewCached(R.id.top_message);
        if(textView1 != null) {
            Typeface typeface = this.font;
            if(typeface != null) {
                textView1.setTypeface(typeface);
            }

            // Exactly 5 stored attempts shows the one-attempt warning in the icon colour. Any
            // other count, including 0 when none is stored, keeps the current text in the accent
            // colour.
            int attempt = this.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getInt("login_attempts", 0);
            if(attempt == 5) {
                textView1.setText(this.getString(R.string.passcode_one_attempt));
                textView1.setTextColor(this.getThemeManager().getIconColor());
            }
            else {
                textView1.setTextColor(this.getThemeManager().getAccentColor());
            }
        }

        // -1 is PasscodeConfig's default, so the layout's own icon stays unless a resource has
        // been set.
        if(PasscodeConfig.appIconRes != -1) {
            AppCompatImageView appIcon = (AppCompatImageView) this.findViewCached(R.id.app_icon);
            if(appIcon != null) {
                appIcon.setImageResource(PasscodeConfig.appIconRes);
            }
        }

        this.clearPinDots();
        // All ten digit buttons share digitListener, which tells them apart by view id; the erase
        // button gets eraseListener.
        LinearLayout linearLayout = (LinearLayout) this.findViewCached(R.id.button0);
        if(linearLayout != null) {
            linearLayout.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout1 = (LinearLayout) this.findViewCached(R.id.button1);
        if(linearLayout1 != null) {
            linearLayout1.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout2 = (LinearLayout) this.findViewCached(R.id.button2);
        if(linearLayout2 != null) {
            linearLayout2.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout3 = (LinearLayout) this.findViewCached(R.id.button3);
        if(linearLayout3 != null) {
            linearLayout3.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout4 = (LinearLayout) this.findViewCached(R.id.button4);
        if(linearLayout4 != null) {
            linearLayout4.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout5 = (LinearLayout) this.findViewCached(R.id.button5);
        if(linearLayout5 != null) {
            linearLayout5.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout6 = (LinearLayout) this.findViewCached(R.id.button6);
        if(linearLayout6 != null) {
            linearLayout6.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout7 = (LinearLayout) this.findViewCached(R.id.button7);
        if(linearLayout7 != null) {
            linearLayout7.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout8 = (LinearLayout) this.findViewCached(R.id.button8);
        if(linearLayout8 != null) {
            linearLayout8.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout9 = (LinearLayout) this.findViewCached(R.id.button9);
        if(linearLayout9 != null) {
            linearLayout9.setOnClickListener(this.digitListener);
        }

        LinearLayout linearLayout10 = (LinearLayout) this.findViewCached(R.id.button_erase);
        if(linearLayout10 != null) {
            linearLayout10.setOnClickListener(this.eraseListener);
        }
    }
}
