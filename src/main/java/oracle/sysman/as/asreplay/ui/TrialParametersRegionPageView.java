/*
 * Backs a region with two editable parameter tables, replay config and processing config, plus
 * replay rate inputs. Selection, add and delete handlers first change data through the region
 * bean. They then queue the affected table and toolbar for partial re-rendering, so each delete
 * button's disabled state, computed from the size of the region bean's selected list, is evaluated
 * again. Setters for the replay rate and replay config type components also register each
 * component with the validator taken from the task flow bean. So taskFlowBean must be injected
 * before those setters run, and regionBean before any handler or disabled-state getter is called.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.sysman.as.asreplay.ui.model.AsreplayParameter;
import oracle.sysman.as.asreplay.ui.util.TableUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TrialParametersRegionPageView 
{
    /**
     * Used only to reach the shared TrialValidator through getValidator; while it is null, the
     * component setters that register with the validator throw NullPointerException.
     */
    private CreateTrialTaskFlow taskFlowBean;

    /**
     * Holds the parameter lists and their selected-row lists; every handler and every
     * disabled-state check reads through it.
     */
    private TrialParametersRegionBean regionBean;

    /**
     * Toolbar and table bindings are handed to AdfUtil.addPartialTarget by the refresh helpers, so
     * the page must bind them before any handler fires.
     */
    private RichToolbar replayConfigParamTableToolbar;
    private RichTable replayConfigParamTable;
    private RichSelectOneRadio replayRateParamTypeSelector;
    private RichInputNumberSpinbox replayRateParamSessionStartTimeScaleInput;
    private RichInputNumberSpinbox replayRateParamThinkTimeScaleInput;
    private RichSelectOneRadio replayConfigParamTypeSelector;

    private RichToolbar processingConfigParamTableToolbar;
    private RichTable processingConfigParamTable;

    public TrialParametersRegionPageView() 
    {
    }

    /**
     * Builds one SelectItem per ParameterType constant, in enum declaration order, with the
     * constant as the value and its display name as the label; a new list is created on every
     * call.
     */
    public ArrayList<SelectItem> getParameterTypeSelectItems() 
    {
        AsreplayParameter.ParameterType[] parameterTypes = AsreplayParameter.ParameterType.values();

        ArrayList<SelectItem> selectItems = new ArrayList<SelectItem>();

        for (AsreplayParameter.ParameterType parameterType: parameterTypes) 
        {
            selectItems.add(new SelectItem(parameterType, parameterType.getDisplayName()));
        }

        return selectItems;
    }

    /**
     * Hands the event and the region bean's selected replay config list to TableUtil; this is the
     * list the delete button's disabled check counts, so the toolbar is re-rendered afterwards.
     */
    public void processReplayConfigParamSelection(SelectionEvent selectionEvent)
    {
        ArrayList<AsreplayParameter> replayConfigParams = regionBean.getSelectedReplayConfigParams();

        TableUtil.handleSelectionEvent(selectionEvent, replayConfigParams);

        // Tell toolbar to re-render button enabled/disabled state
        refreshReplayConfigParamTableToolbar();
    }

    /**
     * The table is re-rendered so the added row appears, and the toolbar is re-rendered because
     * the selection the delete button depends on may have changed.
     */
    public void processReplayConfigParamAddButton(ActionEvent actionEvent) 
    {
        regionBean.addNewReplayConfigParam();

        refreshReplayConfigParamTableContent();

        // Tell toolbar to re-render button enabled/disabled state
        refreshReplayConfigParamTableToolbar();
    }

    /**
     * Deletion goes through the region bean, which removes whatever its selected replay config
     * list holds; both table and toolbar are then re-rendered.
     */
    public void processReplayConfigParamDeleteButton(ActionEvent actionEvent) 
    {
        regionBean.deleteSelectedReplayConfigParams();

        // Re-render the table rows
        refreshReplayConfigParamTableContent();

        // Tell toolbar to re-render button enabled/disabled state
        refreshReplayConfigParamTableToolbar();
    }

    /**
     * Yields the same items as getParameterTypeSelectItems, under a separate name for the
     * processing config table.
     */
    public ArrayList<SelectItem> getProcParameterTypeSelectItems() {
        AsreplayParameter.ParameterType[] parameterTypes = AsreplayParameter.ParameterType.values();

        ArrayList<SelectItem> selectItems = new ArrayList<SelectItem>();

        for (AsreplayParameter.ParameterType parameterType: parameterTypes) {
            selectItems.add(new SelectItem(parameterType, parameterType.getDisplayName()));
        }

        return selectItems;
    }

    /**
     * Same flow as the replay config selection handler, but on the processing config selected list
     * and toolbar.
     */
    public void processProcessingConfigParamSelection(SelectionEvent selectionEvent) {
        ArrayList<AsreplayParameter> procConfigParams = regionBean.getSelectedProcessingConfigParams();

        TableUtil.handleSelectionEvent(selectionEvent, procConfigParams);

        // Tell toolbar to re-render button enabled/disabled state
        refreshProcessingConfigParamTableToolbar();
    }

    /**
     * Adds a processing config row through the region bean, then re-renders the processing table
     * and its toolbar.
     */
    public void processProcessingConfigParamAddButton(ActionEvent actionEvent) {
        regionBean.addNewProcessingConfigParam();

        refreshProcessingConfigParamTableContent();

        // Tell toolbar to re-render button enabled/disabled state
        refreshProcessingConfigParamTableToolbar();
    }

    /**
     * Deletes the selected processing config rows through the region bean, then re-renders the
     * processing table and its toolbar.
     */
    public void processProcessingConfigParamDeleteButton(ActionEvent actionEvent) {
        regionBean.deleteSelectedProcessingConfigParams();

        refreshProcessingConfigParamTableContent();

        // Tell toolbar to re-render button enabled/disabled state
        refreshProcessingConfigParamTableToolbar();
    }

    /**
     * Returns true only when the selected list is empty; for example, one selected row gives size
     * 1, so the method returns false and the button is enabled.
     */
    public boolean isReplayConfigParamDeleteButtonDisabled() 
    {
        // Disable Delete button if there is no selection
        return (getNumberOfSelectedReplayConfigParamTableRows() == 0);
    }

    private int getNumberOfSelectedReplayConfigParamTableRows() 
    {
        return regionBean.getSelectedReplayConfigParams().size();
    }

    /**
     * Disabled exactly when the region bean's selected processing config list has size 0.
     */
    public boolean isProcessingConfigParamDeleteButtonDisabled() {
        return getNumberOfSelectedProcessingConfigParamTableRows() == 0;
    }

    private int getNumberOfSelectedProcessingConfigParamTableRows() {
        return regionBean.getSelectedProcessingConfigParams().size();
    }
    
    /**
     * Partial-target helpers queue a component for re-rendering in the current request; each one
     * reads the bound component through its getter.
     */
    private void refreshReplayConfigParamTableToolbar() 
    {
        AdfUtil.addPartialTarget(getReplayConfigParamTableToolbar());
    }

    private void refreshReplayConfigParamTableContent() 
    {
        AdfUtil.addPartialTarget(getReplayConfigParamTable());
    }
    
    private void refreshProcessingConfigParamTableToolbar() {
        AdfUtil.addPartialTarget(getProcessingConfigParamTableToolbar());
    }

    private void refreshProcessingConfigParamTableContent() {
        AdfUtil.addPartialTarget(getProcessingConfigParamTable());
    }

    public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean)
    {
        this.taskFlowBean = taskFlowBean;
    }

    public void setRegionBean(TrialParametersRegionBean regionBean)
    {
        this.regionBean = regionBean;
    }

    /**
     * Reads the validator through taskFlowBean on every call rather than caching it.
     */
    public TrialValidator getValidator()
    {
        return taskFlowBean.getTrialValidator();
    }

    public void setReplayConfigParamTableToolbar(RichToolbar replayConfigParamTableToolbar) 
    {
        this.replayConfigParamTableToolbar = replayConfigParamTableToolbar;
    }

    public RichToolbar getReplayConfigParamTableToolbar() 
    {
        return replayConfigParamTableToolbar;
    }

    public void setReplayConfigParamTable(RichTable replayConfigParamTable) 
    {
        this.replayConfigParamTable = replayConfigParamTable;
    }

    public RichTable getReplayConfigParamTable() 
    {
        return replayConfigParamTable;
    }

    /**
     * Besides storing the binding, hands the selector to the validator for the multi-field check;
     * this requires taskFlowBean to be set already.
     */
    public void setReplayRateParamTypeSelector(RichSelectOneRadio replayRateParamTypeSelector)
    {
        this.replayRateParamTypeSelector = replayRateParamTypeSelector;

        // This attribute is used by the multi-field validator.
        getValidator().setReplayRateParamTypeSelector(replayRateParamTypeSelector);
    }

    public RichSelectOneRadio getReplayRateParamTypeSelector()
    {
        return replayRateParamTypeSelector;
    }

    /**
     * The session start time scale input is also registered with the validator so it can be
     * checked together with the other replay rate fields.
     */
    public void setReplayRateParamSessionStartTimeScaleInput(RichInputNumberSpinbox replayRateParamSessionStartTimeScaleInput)
    {
        this.replayRateParamSessionStartTimeScaleInput = replayRateParamSessionStartTimeScaleInput;

        // This attribute is used by the multi-field validator.
        getValidator().setReplayRateParamSessionStartTimeScaleInput(replayRateParamSessionStartTimeScaleInput);
    }

    public RichInputNumberSpinbox getReplayRateParamSessionStartTimeScaleInput()
    {
        return replayRateParamSessionStartTimeScaleInput;
    }

    /**
     * The think time scale input is registered with the validator in the same way; the order of
     * these three setters does not matter, but each one needs taskFlowBean.
     */
    public void setReplayRateParamThinkTimeScaleInput(RichInputNumberSpinbox replayRateParamThinkTimeScaleInput)
    {
        this.replayRateParamThinkTimeScaleInput = replayRateParamThinkTimeScaleInput;

        // This attribute is used by the multi-field validator.
        getValidator().setReplayRateParamThinkTimeScaleInput(replayRateParamThinkTimeScaleInput);
    }

    public RichInputNumberSpinbox getReplayRateParamThinkTimeScaleInput()
    {
        return replayRateParamThinkTimeScaleInput;
    }
    
    /**
     * Passes this selector to the validator's replay config parameter type slot; the replay rate
     * selector keeps its own slot.
     */
    public void setReplayConfigParamTypeSelector(RichSelectOneRadio replayConfigParamTypeSelector)
    {
        this.replayConfigParamTypeSelector = replayConfigParamTypeSelector;

        // This attribute is used by the multi-field validator.
        getValidator().setReplayConfigParamTypeSelector(replayConfigParamTypeSelector);
    }

    public RichSelectOneRadio getReplayConfigParamTypeSelector()
    {
        return replayConfigParamTypeSelector;
    }

    public void setProcessingConfigParamTableToolbar(RichToolbar processingConfigParamTableToolbar) {
        this.processingConfigParamTableToolbar = processingConfigParamTableToolbar;
    }

    public RichToolbar getProcessingConfigParamTableToolbar() {
        return processingConfigParamTableToolbar;
    }

    public void setProcessingConfigParamTable(RichTable processingConfigParamTable) {
        this.processingConfigParamTable = processingConfigParamTable;
    }

    public RichTable getProcessingConfigParamTable() {
        return processingConfigParamTable;
    }
}
