/*
 * Supplies the content of a six-page welcome walkthrough to BaseSlideFragment: arrays of images,
 * titles and descriptions, the app package name, and the typefaces for titles and descriptions.
 * The three arrays list pages in the same order and each holds six entries, so adding or removing
 * a page means changing all three at the same position.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;

import app.attachment.BaseSlideFragment;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeFragment extends BaseSlideFragment {

    /**
     * Six images in page order, aligned by position with titleIds and descriptionIds.
     */
    public final int[] drawableIds = {
            R.drawable.walkthrougstocktrackingdashboard,
            R.drawable.walkthrougstocktrackingitems,
            R.drawable.walkthrougstocktrackingitemdetail,
            R.drawable.walkthrougstocktrackinghistory,
            R.drawable.walkthrougstocktrackingupdate,
            R.drawable.walkthrougstocktrackingcategory,
    };
    /**
     * Six description strings, one per page, in the same order as the images.
     */
    public final int[] descriptionIds = {
            R.string.welcomepage_first_description,
            R.string.welcomepage_second_description,
            R.string.welcomepage_third_description,
            R.string.welcomepage_fourth_description,
            R.string.welcomepage_fifth_description,
            R.string.welcomepage_sixth_description,
    };
    /**
     * Six title strings, one per page, in the same order as the images.
     */
    public final int[] titleIds = {
            R.string.welcomepage_first_title,
            R.string.welcomepage_second_title,
            R.string.welcomepage_third_title,
            R.string.welcomepage_fourth_title,
            R.string.welcomepage_fifth_title,
            R.string.welcomepage_sixth_title,
    };
    public final String positionKey = "page";

    @Override
    public int[] getDescriptionIds() {
        return this.descriptionIds;
    }

    @Override
    public int[] getImageIds() {
        return this.drawableIds;
    }

    @Override
    public String getAppPackage() {
        Activity activity = getActivity();
        String packageName = activity != null ? activity.getPackageName() : null;
        // checkNotNull throws when the fragment is not attached to an activity, so this must only
        // be called while attached.
        Intrinsics.checkNotNull(packageName);
        return packageName;
    }

    @Override
    public int[] getTitleIds() {
        return this.titleIds;
    }

    @Override
    public Typeface getTitleTypeface() {
        // The bold typeface comes from the shared helper, and the check throws if it returns null.
        Typeface boldTypeface = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.getBoldTypeface(getContext());
        Intrinsics.checkNotNullExpressionValue(boldTypeface, "FinanceUtil.getRobotoBoldTypeface(context)");
        return boldTypeface;
    }

    @Override
    public Typeface getDescriptionTypeface() {
        // The context is only dereferenced on the first load; later calls return the cached
        // typeface even if the fragment is detached.
        Context context = getContext();
        // The light typeface is loaded from the assets once and then reused
        if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.lightTypeface == null) {
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }
        Typeface lightTypeface = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.lightTypeface;
        Intrinsics.checkNotNullExpressionValue(lightTypeface, "FinanceUtil.getRobotoLightTypeface(context)");
        return lightTypeface;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
