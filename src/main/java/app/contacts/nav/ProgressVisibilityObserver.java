/*
 * Observer that shows the create-contact fragment's progress bar for true and hides it for false.
 * Each change looks the bar up again in the fragment's view instead of keeping a reference.
 */
package app.contacts.nav;

import android.view.View;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.contacts.CreateContactFragment;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressVisibilityObserver<T> implements Observer {
    public final CreateContactFragment fragment;

    public ProgressVisibilityObserver(CreateContactFragment createContactFragment) {
        this.fragment = createContactFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null value throws here before the bar is touched.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            // requireView throws IllegalStateException if the fragment's view is not created, so
            // values must arrive only while the view exists.
            View _$_findCachedView = this.fragment.requireView().findViewById(R.id.progressbar);
            Intrinsics.checkNotNullExpressionValue(_$_findCachedView, "progressbar");
            _$_findCachedView.setVisibility(View.VISIBLE);
            return;
        }
        View _$_findCachedView2 = this.fragment.requireView().findViewById(R.id.progressbar);
        Intrinsics.checkNotNullExpressionValue(_$_findCachedView2, "progressbar");
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        _$_findCachedView2.setVisibility(View.GONE);
    }
}
