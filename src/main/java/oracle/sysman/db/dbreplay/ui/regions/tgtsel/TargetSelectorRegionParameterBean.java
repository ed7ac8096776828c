/*
 * Holds the settings a caller passes to the target selector region: the UI bean that stores the
 * selection, single target type filter mode, view mode, the input label, the input width and
 * whether a target is required. The view model reads every value through these getters and checks
 * the UI bean and its search bean before it uses them. The label and column setters replace
 * unusable input with defaults instead of storing it.
 */
package oracle.sysman.db.dbreplay.ui.regions.tgtsel;

import java.util.ArrayList;
import java.util.Arrays;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;

public final class TargetSelectorRegionParameterBean
{
    /**
     * Default value for maximum number of columns to allocate for the input text.
     */
    public static final int DEFAULT_INPUT_COLUMNS = 50;

    /**
     * XXX NOTE: THIS MUST NOT BE NULL!!!
     */
    private TargetSelectorUIBean targetSelectorUiBean;

    private boolean singleTargetTypeFilterMode;

    private boolean viewMode;

    private String inputLabelText;

    private int inputColumns;

    private boolean required;

    public TargetSelectorRegionParameterBean()
    {
        // Leaves the UI bean null, so one must be set through setTargetSelectorUiBean before the
        // view model validates the parameters; otherwise validation fails with an
        // IllegalParameterException.
        this(null);
    }

    public TargetSelectorRegionParameterBean(TargetSelectorUIBean targetSelector_ui_bean)
    {
        this(targetSelector_ui_bean, null, null);
    }

    public TargetSelectorRegionParameterBean(TargetSelectorUIBean targetSelector_ui_bean,
            String selectedTarget_name, String selectedTarget_type)
    {
        targetSelectorUiBean = targetSelector_ui_bean;

        // A target is preselected only when both name and type are non-empty; if either is
        // missing, the UI bean's existing selection is left as it is.
        if (DbreplayUiUtil.isEmpty(selectedTarget_name) == false
                && DbreplayUiUtil.isEmpty(selectedTarget_type) == false)
        {
            TargetSelectorTarget selectedTarget = new TargetSelectorTarget();
            selectedTarget.setTargetName(selectedTarget_name);
            selectedTarget.setTargetType(selectedTarget_type);

            // The one-element list is copied into an ArrayList because Arrays.asList returns a
            // fixed-size list.
            targetSelectorUiBean.setSelectedTargets(new ArrayList<TargetSelectorTarget>(Arrays
                    .asList(selectedTarget)));
        }

        singleTargetTypeFilterMode = false;

        viewMode = false;

        // The default label text comes from the resource key TARGET_NAME.
        inputLabelText = DbreplayUiUtil.getString("TARGET_NAME");

        inputColumns = DEFAULT_INPUT_COLUMNS;

        // Defaults to required, so clearing the input in single type mode shows a missing-value
        // error.
        required = true;
    }

    public void setTargetSelectorUiBean(TargetSelectorUIBean target_selector_ui_bean)
    {
        targetSelectorUiBean = target_selector_ui_bean;
    }

    public TargetSelectorUIBean getTargetSelectorUiBean()
    {
        return targetSelectorUiBean;
    }

    public void setSingleTargetTypeFilterMode(boolean single_target_type_filter_mode)
    {
        singleTargetTypeFilterMode = single_target_type_filter_mode;
    }

    public boolean isSingleTargetTypeFilterMode()
    {
        return singleTargetTypeFilterMode;
    }

    public void setViewMode(boolean mode)
    {
        viewMode = mode;
    }

    public boolean isViewMode()
    {
        return viewMode;
    }

    public void setInputLabelText(String label_text)
    {
        // A null, empty or whitespace-only label falls back to the default text and does not blank
        // the label.
        if (DbreplayUiUtil.isEmptyTrimmed(label_text) == false)
        {
            inputLabelText = label_text;
        }
        else
        {
            inputLabelText = DbreplayUiUtil.getString("TARGET_NAME");
        }
    }

    public String getInputLabelText()
    {
        return inputLabelText;
    }

    public void setInputColumns(int value)
    {
        // Zero or negative widths revert to DEFAULT_INPUT_COLUMNS, so setInputColumns(0) yields
        // 50.
        if (value > 0)
        {
            inputColumns = value;
        }
        else
        {
            inputColumns = DEFAULT_INPUT_COLUMNS;
        }
    }

    public int getInputColumns()
    {
        return inputColumns;
    }

    public void setRequired(boolean value)
    {
        required = value;
    }

    public boolean isRequired()
    {
        return required;
    }
}
