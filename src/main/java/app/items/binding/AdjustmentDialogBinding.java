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

/**
 * Abstract binding for the adjustment dialog. Subclasses supply the value and type setters.
 */
public abstract class AdjustmentDialogBinding extends ViewDataBinding {
    public String mAdjustmentType;
    public String mAdjustmentValue;
    public final RobotoBoldTextView title;
    public final RelativeLayout searchInput;
    public final RobotoRegularEditText etAdjustment;
    public final RobotoRegularTextView labelField;
    public final AppCompatImageButton submitButton;


    /**
     * Field names differ from parameter names: etAdjustment holds adjustmentMessageField and
     * labelField holds buttonCancelParam. The header, close button, containers, message frame and
     * view are not stored.
     */
    public AdjustmentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RobotoBoldTextView titleParam, FrameLayout header, AppCompatImageButton btnClose, RelativeLayout searchInputParam, RobotoRegularEditText adjustmentMessageField, LinearLayout messageContainer, RobotoRegularTextView buttonCancelParam, FrameLayout adjustmentMessage, AppCompatImageButton buttonSubmitParam, View view, LinearLayout buttonContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = titleParam;
        this.searchInput = searchInputParam;
        this.etAdjustment = adjustmentMessageField;
        this.labelField = buttonCancelParam;
        this.submitButton = buttonSubmitParam;
    }

    public abstract void setAdjustmentValue(String str);

    public abstract void setAdjustmentType(String str);
}
