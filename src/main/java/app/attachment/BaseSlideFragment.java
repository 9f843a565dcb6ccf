/*
 * Builds one onboarding slide. onCreate reads the page index from the fragment arguments and asks
 * the subclass for its image, title and description resource arrays. onCreateView then inflates
 * the slide layout and fills it from those arrays at that index. Fonts, and for some app package
 * names the background and text colours, also come from subclass hooks.
 */
package app.attachment;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zoho.stocktracker.R;

public abstract class BaseSlideFragment extends Fragment {
    /**
     * Index into all three resource arrays, taken from the "page" argument, so every array used
     * must have an entry at this index.
     */
    public int pageIndex;
    public Resources resources;
    public int[] imageIds = null;
    public int[] titleIds = null;
    public int[] descriptionIds = null;
    public BaseSlideFragment() {}

    public abstract int[] getImageIds();
    public abstract int[] getTitleIds();
    public abstract int[] getDescriptionIds();
    public abstract Typeface getTitleTypeface();
    public abstract Typeface getDescriptionTypeface();
    public abstract String getAppPackage();
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The arguments must be set before the fragment is created; a bundle without "page" gives
        // 0 from getInt and shows the first slide.
        pageIndex =  this.getArguments().getInt("page");
        resources = this.getResources();
        imageIds = getImageIds();
        titleIds = getTitleIds();
        descriptionIds = getDescriptionIds();
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedBundle) {
        ViewGroup gsFragment =
                (ViewGroup) inflater.inflate(R.layout.getting_started_slides, container, false);
        ImageView imageView = (ImageView) gsFragment.findViewById(R.id.image);
        TextView title = (TextView) gsFragment.findViewById(R.id.title);
        TextView description = (TextView) gsFragment.findViewById(R.id.description);
        LinearLayout mainLayout = (LinearLayout) gsFragment.findViewById(R.id.getting_started_slides_layout_view);
        // The image and title arrays are used without a null check, so subclasses must return both
        // with at least pageIndex + 1 entries.
        int imageResId = imageIds[pageIndex];
        imageView.setImageResource(imageResId);
        title.setText(resources.getString(titleIds[pageIndex]));

        title.setTypeface(getTitleTypeface());
        description.setTypeface(getDescriptionTypeface());

        // The package checks run in order and the first match wins. The two exact names colour the
        // image background and set black text, and the prefix match tints the whole slide layout
        // instead. Any other package keeps the layout's own colours.
        if (!TextUtils.isEmpty(getAppPackage()) && getAppPackage().equals("com.zoho.payroll")) {
            imageView.setBackgroundColor(resources.getColor(R.color.payroll_blue_background));
            title.setTextColor(resources.getColor(R.color.black));
            description.setTextColor(resources.getColor(R.color.black));
        } else if (!TextUtils.isEmpty(getAppPackage()) && getAppPackage().equals("com.zoho.daybook")) {
            imageView.setBackgroundColor(resources.getColor(R.color.zdl_bg_color));
            title.setTextColor(resources.getColor(R.color.black));
            description.setTextColor(resources.getColor(R.color.black));
        } else if (!TextUtils.isEmpty(getAppPackage()) && getAppPackage().startsWith("com.zoho.expense")) {
            mainLayout.setBackgroundColor(resources.getColor(R.color.expense_red_background));
        }

        // Descriptions are optional: when a subclass returns null, the description view keeps its
        // layout text but still gets the description typeface.
        if (descriptionIds != null) {
            description.setText(resources.getString(descriptionIds[pageIndex]));
        }

        return gsFragment;
    }


}
