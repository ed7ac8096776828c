/*
 * Backs the steps tree table of an operation plan: it builds the table's tree model and disclosed
 * rows from the page model that ViewUtil supplies, and supplies the header, the empty-table text
 * and the execution group choices for each row. Value change listeners find a step number from the
 * label of the source component and pass each edit to the page model under that number. The
 * toolbar buttons for move up, move down and delete are enabled or disabled from the path key of
 * the selected row, and the move and delete actions change the page model first and then the table
 * selection. Many methods call setRowKey on the tree table, so the table's current row is shared
 * state that each later read depends on. Save and cancel pass through to the page model and then
 * make the plan list table and its actions usable again.
 */
package oracle.sysman.ai.siteguard.ui.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.ai.siteguard.model.util.NumberUtil;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.ui.pagemodel.OperationDetailsPageModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class OperationDetailsView
{

    /**
     * Public so other code can look this view up by name; nothing in this class reads it.
     */
    public final static String BEAN_NAME                    = "ai_siteguard_opdetails_view";

    /**
     * Client id of the steps tree table, passed to AdfUtil.findComponent and
     * ViewUtil.revertInputTextValue; the other ids below are resolved the same way.
     */
    public final static String OPERATION_DETAILS_TABLE      = "emT:opDPnl:oPlDTb";

    private final static String OPERATION_DETAILS_SECTION    = "emT:operationDetailsSection";

    private final static String OPERATION_DETAILS_MOVEUP_BUTTON     = "emT:opDPnl:moveUpStepButton";

    private final static String OPERATION_DETAILS_MOVEDOWN_BUTTON     = "emT:opDPnl:moveDownStepButton";

    private final static String OPERATION_DETAILS_DELETE_BUTTON     = "emT:opDPnl:deleteStepButton";

    private static final Logger logger                      = Logger.getLogger(OperationDetailsPageModel.class);

    private RichTreeTable       operationDetailsTable;


    /**
     * Returns null while no plan is loaded, so the table shows no rows; otherwise each call wraps
     * the page model's current plan tree in a new ChildPropertyTreeModel that finds child rows
     * through the "children" property.
     */
    public TreeModel getOperationDetailsTree()
    {
        if (ViewUtil.getOperationDetailsPageModel().getPlanName() != null) {
            return new ChildPropertyTreeModel(ViewUtil.getOperationDetailsPageModel().getPlanDetailsTree(),
                    "children");
        }
        return null;
    }

    /**
     * Reloads the page model for the given plan and modes, opens every node of the new tree, and
     * repaints the whole section.
     */
    public void refreshPage(String planName, boolean editMode, boolean repositoryMode) {
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        pageModel.refresh(planName, editMode, repositoryMode);
        RichTreeTable planDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
		
        // Clearing first stops open states from the previous plan's keys from carrying over to a
        // tree whose shape may differ.
        planDetailsTable.getDisclosedRowKeys().clear(); //Clear the disclosed rowkey set and close all rows
		
        //Create a new TreeModel instance over the refreshed plan tree
        TreeModel treeModel = new ChildPropertyTreeModel(pageModel.getPlanDetailsTree(), "children");
        // Create a disclosed row key set to represent all nodes
        RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
        // The key set must be bound to the same model the table will show, because addAll works
        // against that model's current position.
        disclosedRowKeySet.setCollectionModel(treeModel);
        Object oldRowKey = treeModel.getRowKey();
        // With the row key at null the model sits at its root, so the addAll below adds every node
        // of the tree, not just the children of some row.
        treeModel.setRowKey(null); //This makes the rowKey at the top of the tree
        disclosedRowKeySet.addAll();
        treeModel.setRowKey(oldRowKey); // Restore the original rowKey!

        //Set the disclosed rowkeyset...all nodes up to the leaf will be open
        planDetailsTable.setDisclosedRowKeys(disclosedRowKeySet);
	// A partial target repaints the section, so the reloaded rows and opened nodes reach the
	// browser without a full page reload.
	AdfUtil.addPartialTarget(OPERATION_DETAILS_SECTION);
    }

    /**
     * Returns an empty header when no plan is loaded; otherwise it uses the edit or view bundle
     * text, with the plan name as its argument.
     */
    public String getPageHeader() {
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();

        if (pageModel.getPlanName() == null) {
            return "";
        }
        if (pageModel.isEditMode()) {
            return ViewUtil.getStringFromBundle("OPERATION_DETAILS_EDIT_HEADER", pageModel.getPlanName());
        }
        else {
            return ViewUtil.getStringFromBundle("OPERATION_DETAILS_HEADER", pageModel.getPlanName());
        }
    }

    /**
     * Picks the text the table shows when it has no rows: an init failure takes priority over the
     * state of the step list.
     */
    public String getTreeTableMessage()
    {
        if (ViewUtil.getOperationDetailsPageModel().isInitFailed()) {
            return ViewUtil.getStringFromBundle("OPERATION_DETAILS_INIT_FAILED");
        }

        List<PlanDetails> steps = ViewUtil.getOperationDetailsPageModel().getPlanDetails();

        // steps were not retrieved from repository
        if (steps == null) {
            return ViewUtil.getStringFromBundle("OPERATION_DETAILS_EMPTY_TEXT");
        }

        // steps were retrieved and found empty
        if (steps.isEmpty()) {
            return ViewUtil.getStringFromBundle("OPERATION_DETAILS_NO_STEPS");
        }

        // steps were retrieved and found not empty
        return ViewUtil.getStringFromBundle("OPERATION_DETAILS_EMPTY_TEXT");
    }

    /**
     * Builds the execution group choices for the row being rendered and, in the same call, clamps
     * that row's group to the groups its bucket has. For example, a step in group "5" whose bucket
     * has 3 groups is set to "3" both on the row and in the page model.
     */
    public SelectItem[] getExecutionGroups()
    {
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        if (pageModel == null) {
            return null;
        }

        SelectItem[] selectItems = null;

        // Any exception here, including a group string that is not a whole number, is logged and
        // shown as an error message, and the method then returns whatever choices it had built,
        // possibly null.
        try {
            PlanDetails planDetails = getActiveRow();
            long currentStepNumber = planDetails.getStepNumber();
            final Map<String, String> executionGroups = pageModel.getExecutionGroupsInBucket(currentStepNumber);
            selectItems = ViewUtil.convertStringToSelectItem(executionGroups);

            if (Integer.valueOf(planDetails.getExecutionGroupStr()).intValue() > executionGroups.size()) {
                String executionGroupStr = String.valueOf(executionGroups.size());
                planDetails.setExecutionGroupStr(executionGroupStr);
                pageModel.updateExecutionGroup(currentStepNumber, executionGroupStr);
            }
        }
        catch (Exception e) {
            logger.severe(e.getMessage(), e);
            String errorMsg = ViewUtil.getStringFromBundle("EXCEPTION_OCCURED");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

        return selectItems;
    }

    /**
     * Returns the row at the table's current position, which is set by whichever setRowKey or row
     * stamping ran last.
     */
    private PlanDetails getActiveRow()
    {
        RichTreeTable opDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
        if (opDetailsTable == null) {
            return null;
        }
        return (PlanDetails)opDetailsTable.getRowData();
    }

    /**
     * Builds a key set holding every node's path key, so the whole tree renders open. For a plan
     * with two top-level steps, the first having two children, the keys are [0], [0,0], [0,1] and
     * [1]. Returns null when the page model has no plan tree.
     */
    public RowKeySet getDisclosedRowKeys()
    {
        RowKeySet disclosedRows = new RowKeySetImpl();
        disclosedRows.setCollectionModel(getOperationDetailsTree());

        List<PlanDetails> planTree = ViewUtil.getOperationDetailsPageModel().getPlanDetailsTree();
        if (planTree == null) {
            return null;
        }

        // A top-level step's key is the list holding only its position in the plan tree.
        int index = 0;
        for (PlanDetails branch : planTree) {
            ArrayList<Integer> row = new ArrayList<Integer>();
            row.add(Integer.valueOf(index++));
            disclosedRows.add(row);
            addDisclosedRows(disclosedRows, row, branch);
        }

        return disclosedRows;
    }

    /**
     * Adds the key of each child of a branch, depth first: a child's key is its parent's key with
     * its own index among its siblings appended.
     */
    private void addDisclosedRows(RowKeySet disclosedRowSet, ArrayList<Integer> curLevelRowKey, PlanDetails branch)
    {
        List<PlanDetails> children = branch.getChildren();
        if ((children == null) || children.isEmpty()) {
            return;
        }

        int childIndex = 0;
        for (PlanDetails child : children) {
            // Each key is cloned from the parent's, so adding this child's index never changes a
            // key already stored in the set or the keys of the child's siblings.
            ArrayList<Integer> rowKey = (ArrayList<Integer>)curLevelRowKey.clone();
            rowKey.add(Integer.valueOf(childIndex++));
            disclosedRowSet.add(rowKey);
            addDisclosedRows(disclosedRowSet, rowKey, child);
        }
    }
    
    /**
     * Sets each of the three toolbar buttons from its isDisable method. Each check calls setRowKey
     * on the table, so the table's current row afterwards is the last one a check visited.
     */
    private void refreshTableButtons() 
    {
        if (isDisableMoveUp()) {
            ViewUtil.disableToobarButton(OPERATION_DETAILS_MOVEUP_BUTTON);
        } else {
            ViewUtil.enableToobarButton(OPERATION_DETAILS_MOVEUP_BUTTON);
        }
        if (isDisableMoveDown()) {
            ViewUtil.disableToobarButton(OPERATION_DETAILS_MOVEDOWN_BUTTON);
        } else {
            ViewUtil.enableToobarButton(OPERATION_DETAILS_MOVEDOWN_BUTTON);
        }
        if (isDisableDeleteStep()) {
            ViewUtil.disableToobarButton(OPERATION_DETAILS_DELETE_BUTTON);
        } else {
            ViewUtil.enableToobarButton(OPERATION_DETAILS_DELETE_BUTTON);
        }
    }

    /**
     * Acts only in edit mode. Button states are refreshed first, then the selected row is read
     * again and stored as the page model's selected step, which the model's own move and delete
     * logic works from.
     */
    public void opDetailsTableSelectionListener(SelectionEvent event) 
    {
        if (!ViewUtil.getOperationDetailsPageModel().isEditMode()) {
            return;
        }
        refreshTableButtons();
        ViewUtil.getOperationDetailsPageModel().setSelectedStep(getSelectedRow());
    }

    /**
     * Looks for the step number first in the label of a select-one-choice's first item, then in
     * the label of an input text. Any failure, whether the source is another component type or the
     * label is not a number, ends in 0.
     */
    private long getStepNumber(ValueChangeEvent vce) {
        // the step number is the label of a select-one-choice's first item or of an input text
        try {
            String stepNumberStr = ((RichSelectItem)((RichSelectOneChoice)vce.getSource()).getChildren()
                                                                                          .get(0)).getLabel();
            return Long.parseLong(stepNumberStr);
        }
        catch (Exception eSelectOneChoice) {            
            try {
                String stepNumberStr = ((RichInputText)vce.getSource()).getLabel();
                return Long.parseLong(stepNumberStr);
            }
            catch (Exception eInputText) {
                return 0;
            }
        }
    }

    /**
     * A null new value is ignored; any other value is passed to the page model as the step's error
     * mode, and a failure is logged and shown as an error message.
     */
    public void errorModeChangeListener(ValueChangeEvent vce)
    {
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        long stepNumber = getStepNumber(vce);
        String newValue = (String) vce.getNewValue();
        if (newValue == null)
            return;
        
        try {
            pageModel.updateErrorMode(stepNumber, newValue);
        }
        catch (Exception e) {
            logger.severe(e.getMessage(), e);
            String errorMsg = ViewUtil.getStringFromBundle("EXCEPTION_OCCURED");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Passes the new execution mode to the page model under the step number taken from the
     * component; failures are logged and shown as an error message.
     */
    public void executionModeChangeListener(ValueChangeEvent vce)
    {
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        long stepNumber = getStepNumber(vce);

        String newValue = (String) vce.getNewValue();
        try {
            pageModel.updateExecutionMode(stepNumber, newValue);
        }
        catch (Exception e) {
            logger.severe(e.getMessage(), e);
            String errorMsg = ViewUtil.getStringFromBundle("EXCEPTION_OCCURED");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * The new value is cast to Boolean, so this listener fits a checkbox-style component; failures
     * are logged and shown as an error message.
     */
    public void runModeChangeListener(ValueChangeEvent vce)
    {
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        long stepNumber = getStepNumber(vce);

        Boolean newValue = (Boolean)vce.getNewValue();
        try {
            pageModel.updateRunMode(stepNumber, newValue);
        }
        catch (Exception e) {
            logger.severe(e.getMessage(), e);
            String errorMsg = ViewUtil.getStringFromBundle("EXCEPTION_OCCURED");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Stores the chosen group for the step; getExecutionGroups builds the choices and clamps any
     * group that exceeds the bucket's group count.
     */
    public void executionGroupChangeListener(ValueChangeEvent vce)
    {
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        long stepNumber = getStepNumber(vce);

        String newValue = (String)vce.getNewValue();
        try {           
            pageModel.updateExecutionGroup(stepNumber, newValue);
        }
        catch (Exception e) {
            logger.severe(e.getMessage(), e);
            String errorMsg = ViewUtil.getStringFromBundle("EXCEPTION_OCCURED");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Checks a new timeout before storing it. An empty value or one outside the custom timeout
     * bounds is reverted in the table and reported with its own bundle message, and the page model
     * is left unchanged.
     */
    public void timeoutChangeListener(ValueChangeEvent vce)
    {
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        long stepNumber = getStepNumber(vce);

        String newValue = (String)vce.getNewValue();
        // Save is allowed again before the value is checked, so an edit that is rejected and
        // reverted here does not block a later save.
        ViewUtil.getOperationDetailsPageModel().setSaveAllowed(true);
        if (newValue.isEmpty()) {
            ViewUtil.revertInputTextValue(vce, OPERATION_DETAILS_TABLE,
                "OPERATION_DETAILS_TIMEOUT_NOT_NULL", null);
            return;
        }
        // The bounds come from the custom timeout lower and upper property values;
        // NumberUtil.isInRange decides whether the text is a number inside them.
        Boolean isInputValid = NumberUtil.isInRange(newValue,Long.valueOf(PropertyType.CUSTOM_TIMEOUT_LOWER_BOUND.value()),
            Long.valueOf(PropertyType.CUSTOM_TIMEOUT_UPPER_BOUND.value()));
        if (!isInputValid) {
            ViewUtil.revertInputTextValue(vce, OPERATION_DETAILS_TABLE,
                "OPERATION_DETAILS_TIMEOUT_NOT_SUPPORTED", new Object[] { newValue });
            return;
        }
        try {
            pageModel.updateTimeout(stepNumber, newValue);
        }
        catch (Exception e) {
            logger.severe(e.getMessage(), e);
            String errorMsg = ViewUtil.getStringFromBundle("EXCEPTION_OCCURED");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Only the first key the selection iterator returns is used; the table is moved to that key so
     * getRowData returns that step. Returns null when the table is missing or nothing is selected.
     */
    public PlanDetails getSelectedRow()
    {
        RichTreeTable planDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
        if (planDetailsTable == null) 
        {
            return null;
        }
        RowKeySet selectedRows = planDetailsTable.getSelectedRowKeys();
        if (selectedRows != null && !selectedRows.isEmpty()) {
            Iterator selection = selectedRows.iterator();
            if (selection.hasNext()) {
                List<Integer> rowKey = (List) selection.next();
                planDetailsTable.setRowKey(rowKey);
                PlanDetails row = (PlanDetails) planDetailsTable.getRowData();
                return row;
            }
            else
                return null;
        }
        return null;
    }
    
    /**
     * Move up is disabled when nothing is selected, when the selected row is a placeholder, or
     * when the row is first among its siblings. The last entry of the path key is the row's index
     * under its parent: [2,0] stays disabled, while [2,3] enables the button.
     */
    public boolean isDisableMoveUp()
    {
        RichTreeTable planDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
        if (planDetailsTable == null) 
        {
            return true;
        }
        RowKeySet selectedRows = planDetailsTable.getSelectedRowKeys();
        if (selectedRows != null && !selectedRows.isEmpty()) {
            Iterator selection = selectedRows.iterator();
            if (selection.hasNext()) {
                List<Integer> rowKey = (List) selection.next();
                planDetailsTable.setRowKey(rowKey);
                PlanDetails row = (PlanDetails) planDetailsTable.getRowData();
                if (row !=null && row.isPlaceHolder()) {
                    return true;
                }
                if ((rowKey != null) && (rowKey.get(rowKey.size() - 1) > 0)) { 
                    return false;
                }
            }
            return true;
        }
        return true;
    }
    
    /**
     * Move down is enabled only when the selected row is not a placeholder and has a sibling after
     * it. For key [1,2] under a parent with four children, index 2 is less than 3, so the button
     * is enabled; for [1,3] it stays disabled.
     */
    public boolean isDisableMoveDown()
    {
        RichTreeTable planDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
        if (planDetailsTable == null) 
        {
            return true;
        }
        RowKeySet selectedRows = planDetailsTable.getSelectedRowKeys();
        if (selectedRows != null && !selectedRows.isEmpty()) {
            Iterator selection = selectedRows.iterator();
            if (selection.hasNext()) {
                ArrayList<Integer> rowKey = (ArrayList<Integer>) selection.next();
                planDetailsTable.setRowKey(rowKey);
                
                PlanDetails row = (PlanDetails) planDetailsTable.getRowData();
                if (row != null && row.isPlaceHolder()) {
                    return true;
                }
                // The row's index among its siblings is read before the key is shortened to find
                // the parent.
                int elementIndex = rowKey.get(rowKey.size() - 1).intValue();
                
                // The key is cloned because it comes from the table's own selection set; trimming
                // the original would change which row stays selected.
                ArrayList<Integer> rowKeyClone = (ArrayList<Integer>) rowKey.clone();
                rowKeyClone.remove(rowKeyClone.size() - 1);
                planDetailsTable.setRowKey(rowKeyClone);
                
                PlanDetails parent = (PlanDetails)planDetailsTable.getRowData();
                // With no row at the shortened key there is no parent to count siblings in, so the
                // button stays disabled.
                if (parent == null) {
                    return true;
                }
                List<PlanDetails> children = parent.getChildren();
                if (elementIndex < children.size() - 1) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
    
    /**
     * Delete is enabled only when the first selected row exists and is not a placeholder.
     */
    public boolean isDisableDeleteStep()
    {
        RichTreeTable planDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
        if (planDetailsTable == null) 
        {
            return true;
        }
        RowKeySet selectedRows = planDetailsTable.getSelectedRowKeys();
        if (selectedRows != null && !selectedRows.isEmpty()) {
            Iterator selection = selectedRows.iterator();
            if (selection.hasNext()) {
                List<Integer> rowKey = (List) selection.next();
                planDetailsTable.setRowKey(rowKey);
                PlanDetails row = (PlanDetails) planDetailsTable.getRowData();
                if (row != null && !row.isPlaceHolder()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Returns the step under the first selected key, or null when nothing is selected; the move
     * and delete listeners start from it.
     */
    private PlanDetails getSelectedStep()
    {
        RichTreeTable planDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
        if (planDetailsTable == null) 
        {
            return null;
        }
        RowKeySet selectedRows = planDetailsTable.getSelectedRowKeys();
        if (selectedRows != null && !selectedRows.isEmpty()) {
            Iterator selection = selectedRows.iterator();
            if (selection.hasNext()) {
                Object rowKey = selection.next();
                planDetailsTable.setRowKey(rowKey);
                return (PlanDetails) planDetailsTable.getRowData();
            }
            else
                return null;
        }
        return null;
    }
    
    /**
     * Runs the page model's move up on the selected step, then moves the table selection with it.
     * An invalid move or a failing moveUp shows a message and returns before the selection is
     * touched.
     */
    public void moveUpListener(ActionEvent ae) 
    {
        PlanDetails selectedStep = getSelectedStep();
        if (selectedStep == null) {
            return;
        }
        
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        // The page model checks and moves its own selected step, so it must be set from the
        // current table selection before isMoveUpValid and moveUp run.
        pageModel.setSelectedStep(selectedStep);
        
        if (!pageModel.isMoveUpValid()) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Invalid Move", "");
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }
        
        try {
            pageModel.moveUp();
        } catch(Exception e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }
        
        RichTreeTable planDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
        if (planDetailsTable == null) {
            return;
        }
        
        RowKeySet selectedRows = planDetailsTable.getSelectedRowKeys();
        if (selectedRows != null && !selectedRows.isEmpty()) {
            Iterator selection = selectedRows.iterator();
            if (selection.hasNext()) {
                List<Integer> rowKey = (List) selection.next();
                // The step now sits one place higher among its siblings, so the last index drops
                // by one, [2,3] becoming [2,2]; the set is emptied and the changed key added,
                // leaving the moved step selected.
                rowKey.set(rowKey.size() - 1, rowKey.get(rowKey.size() - 1) - 1);
                selectedRows.removeAll();
                selectedRows.add(rowKey);
            }
            // Buttons are refreshed for the new position, since the step may now be first among
            // its siblings.
            refreshTableButtons();
        }
    }
    
    /**
     * Deletes the selected step through the page model and allows the plan to be saved. A failure
     * is shown as an error message, and the buttons are refreshed either way to match the
     * selection that remains.
     */
    public void deleteStepListener(ActionEvent ae)
    {
        PlanDetails selectedStep = getSelectedStep();
        if (selectedStep == null) {
            return;
        }
        
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        pageModel.setSelectedStep(selectedStep);
        
        try {
		pageModel.deleteStep();
                ViewUtil.getOperationDetailsPageModel().setSaveAllowed(true);
        } catch(Exception e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
        refreshTableButtons();
    }
    
    /**
     * Moves the selected step one place later among its siblings through the page model; an
     * invalid move is reported as an info message instead of an error, and the selection is then
     * shifted to follow the step.
     */
    public void moveDownListener(ActionEvent ae)
    {
        PlanDetails selectedStep = getSelectedStep();
        if (selectedStep == null) {
            return;
        }
        
        OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
        pageModel.setSelectedStep(selectedStep);
        
        if (!pageModel.isMoveDownValid()) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, "Invalid Move", "");
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }
        
        try {
            pageModel.moveDown();
        } catch(Exception e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }
        
        RichTreeTable planDetailsTable = (RichTreeTable)AdfUtil.findComponent(OPERATION_DETAILS_TABLE);
        if (planDetailsTable == null) {
            return;
        }
        
        RowKeySet selectedRows = planDetailsTable.getSelectedRowKeys();
        if (selectedRows != null && !selectedRows.isEmpty()) {
            Iterator selection = selectedRows.iterator();
            if (selection.hasNext()) {
                List<Integer> rowKey = (List) selection.next();
                // Mirror of the move-up case: the last index rises by one, so [2,3] becomes [2,4],
                // and the selection is re-added under the new key. As with move-up, this is skipped
                // when moveDown throws, since that catch returns.
                rowKey.set(rowKey.size() - 1, rowKey.get(rowKey.size() - 1) + 1);
                selectedRows.removeAll();
                selectedRows.add(rowKey);
            }
            refreshTableButtons();
        }       
    }

    /**
     * Saves only when the page model allows it, then makes plan actions usable and confirms.
     * Otherwise the page model's error message is shown and save is allowed again, so the next
     * attempt goes through to the page model's save.
     */
    public void save() {
        try {
            if (ViewUtil.getOperationDetailsPageModel().isSaveAllowed()) {
                ViewUtil.getOperationDetailsPageModel().save();
                enablePlanActions();
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
                                 ViewUtil.getStringFromBundle("OPERATION_DETAILS_SAVE_CONFIRM"), "");
                FacesContext.getCurrentInstance().addMessage(null, message);
            }
            else {
                ViewUtil.getOperationDetailsPageModel().setSaveAllowed(true);
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 ViewUtil.getOperationDetailsPageModel().getErrorMsg(), "");
                FacesContext.getCurrentInstance().addMessage(null, message);
            }
        } catch (Exception e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Reloads the same plan with edit mode off and repository mode on, then makes plan actions
     * usable again; a failure is shown as an error message.
     */
    public void cancel() {
        try {
            OperationDetailsPageModel pageModel = ViewUtil.getOperationDetailsPageModel();
            pageModel.refresh(pageModel.getPlanName(),false,true);
            enablePlanActions();
        } catch (Exception e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Switches the plan list table to single row selection and enables the show-detail item,
     * adding each as a partial target so the browser redraws them.
     */
    public void enablePlanActions() {
        RichTable opPlanTable = (RichTable)AdfUtil.findComponent("emT:opPlPnl:opPlTb");
        opPlanTable.setRowSelection("single");
        AdfUtil.addPartialTarget("emT:opPlPnl:opPlTb");

        RichShowDetailItem rsdi = (RichShowDetailItem)AdfUtil.findComponent("emT:sdi2");
        rsdi.setDisabled(false);
        AdfUtil.addPartialTarget("emT:sdi2");

        // These toolbar buttons are only added as partial targets here, so they redraw with
        // whatever state they resolve to after the table selection change above.
        AdfUtil.addPartialTarget("emT:opPlPnl:addOperationPlanButton");
        AdfUtil.addPartialTarget("emT:opPlPnl:createLikeOperationPlanButton");
        AdfUtil.addPartialTarget("emT:opPlPnl:editOperationPlanButton");
        AdfUtil.addPartialTarget("emT:opPlPnl:deleteOperationPlanButton");
        
        AdfUtil.addPartialTarget("emT:opPlPnl:submitOperationPlanButton");
        AdfUtil.addPartialTarget("emT:opPlPnl:runPrechecksButton");
        AdfUtil.addPartialTarget("emT:opPlPnl:schedHealthchecksButton");
        AdfUtil.addPartialTarget("emT:opPlPnl:stopHealthchecksButton");

    }

}
