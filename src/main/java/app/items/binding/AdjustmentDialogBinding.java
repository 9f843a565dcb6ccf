/*
 * Holds the views of a dialog layout for data binding. The constructor passes the component, root
 * and field count to ViewDataBinding and keeps five of the views it receives as public final
 * fields. The two abstract setters leave it to a subclass to apply an adjustment value and type.
 */
package app.items.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularEditText;
import com.zoho.finance.views.RobotoRegularTextView;

public abstract class AdjustmentDialogBinding extends ViewDataBinding {
    public String searchText;
    public String searchType;
    public final RobotoBoldTextView titleText;
    public final RelativeLayout searchBarRoot;
    public final RobotoRegularEditText searchEditText;
    public final RobotoRegularTextView searchHintText;
    public final AppCompatImageButton sortButton;


    /**
     * Field names differ from parameter names: searchEditText holds adjustmentMessageField and
     * searchHintText holds buttonCancelParam. The header, close button, containers, message frame and
     * view are not stored.
     */
    public AdjustmentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RobotoBoldTextView titleParam, FrameLayout header, AppCompatImageButton btnClose, RelativeLayout searchInputParam, RobotoRegularEditText adjustmentMessageField, LinearLayout messageContainer, RobotoRegularTextView buttonCancelParam, FrameLayout adjustmentMessage, AppCompatImageButton buttonSubmitParam, View view, LinearLayout buttonContainer) {
        // Final view fields are assigned only here, so a binding stays tied to the view tree it
        // was built with. A different tree needs a new binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleParam;
        this.searchBarRoot = searchInputParam;
        this.searchEditText = adjustmentMessageField;
        this.searchHintText = buttonCancelParam;
        this.sortButton = buttonSubmitParam;
    }

    /**
     * The subclass decides how the string reaches the views. Nothing in this class copies it into
     * searchText.
     */
    public abstract void setAdjustmentValue(String str);

    public abstract void setAdjustmentType(String str);
}
