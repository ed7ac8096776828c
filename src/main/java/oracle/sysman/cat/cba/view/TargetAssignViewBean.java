/*
 * Backs a target assignment page that has a charge plan table, a cost-center tree table and a
 * conflict popup. The plan and cost-center button handlers first refresh the start dates and tips
 * on the model, then check the selected hierarchy nodes through operation bindings. If any node
 * fails a check they show an error instead of opening the popup. Selection helpers read only the
 * first selected row of each table. The conflict popups fill their title, names, header and footer
 * from the first selected node. The model bean is resolved from page-flow scope on every call.
 */
package oracle.sysman.cat.cba.view;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cba.CBAUiUtil;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.TargetAssignModelBean;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class TargetAssignViewBean extends CBAPageViewBean {
    
    private RichTable           m_chargePlanTable;
    private RichTreeTable       m_ccTreeControl;
    private RichPopup           m_conflictPopup;

    public TargetAssignViewBean() {
    }
    
    public TargetAssignModelBean getTargetAssignModel(){
        return (TargetAssignModelBean) AdfUtil.resolveVariable("pageFlowScope.target_assign_model");
    }

    public void setChargePlanTable(RichTable chargePlanTable) {
        this.m_chargePlanTable = chargePlanTable;
    }

    public RichTable getChargePlanTable() {
        return m_chargePlanTable;
    }

    public void setCcTreeControl(RichTreeTable ccTree) {
        this.m_ccTreeControl = ccTree;
    }

    public RichTreeTable getCcTreeControl() {
        return m_ccTreeControl;
    }
    
    /**
     * Only the first element of the getStartEndDate result is used; it becomes both the
     * cost-center and charge-plan start date and appears in both tips as "prefix (date)". An empty
     * array would fail at index 0.
     */
    public void setUpdateStartDate(){
        TargetAssignModelBean targetAssignModel = getTargetAssignModel();
        Date[] sDate = (Date[])executeOperationBinding("getStartEndDate");
        targetAssignModel.setCcStartDate(sDate[0].dateValue());
        targetAssignModel.setCpStartDate(sDate[0].dateValue());
        
        
        targetAssignModel.setCcTip(getMsgString("C_TIP_PREFIX") + " (" + sDate[0].dateValue() + ")");
        targetAssignModel.setCpTip(getMsgString("C_TIP_PREFIX") + " (" +sDate[0].dateValue() + ")");
    }
    
    /**
     * Reads StartDate and EndDate from the current row of ChargePeriodVO1Iterator into the model,
     * so the iterator must have a current row when this runs.
     */
    public void setCycleDates (){
        
        TargetAssignModelBean targetAssignModel = getTargetAssignModel();
        DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("ChargePeriodVO1Iterator");
        Row currRow =iter.getCurrentRow();
        Date endDate = (Date)currRow.getAttribute("EndDate");
        Date startDate = (Date)currRow.getAttribute("StartDate");
        targetAssignModel.setReportCycleStartDate(startDate);
        targetAssignModel.setReportCycleEndDate(endDate);
        
    }
    
    /**
     * Returns true at the first node whose target type CBAUtil reports as a non-exclusive
     * composite; an empty list returns false.
     */
    public boolean isNonExclusivedCompositeTargetSelected(List<HierarchyTargetUsageNode> selectedNodes){
        
        for(HierarchyTargetUsageNode node : selectedNodes){
            if(CBAUtil.isNonExclusiveCompositeTargetType(node.getTargetType())){
                return true;
            }
        }
        
        return false;
    }

    /**
     * Only the size of the disallowed-node map is checked. Any entry shows the error dialog and
     * returns before the plan popup opens. The start dates are refreshed even when validation
     * fails.
     */
    public void chargePlanBtHandler(ActionEvent actionEvent, List<HierarchyTargetUsageNode> selectedNodes, RichPopup chargePlanPopup){
        setUpdateStartDate();
        Map invalidNodeMap = null;
        invalidNodeMap = (Map) executeOperationBinding("getDisallowedNodesOnPlanAssignment",
                                                       new String[] { "selectedNodes" },
                                                       new Object[] { selectedNodes });
        if (invalidNodeMap.size() > 0) {

            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"),
                                        getMsgString("T_INVALID_TARGET_SELECTION_EXOLOGIC_PLAN"));

            return;
        }
        showChargePlanPopup(selectedNodes, chargePlanPopup);
    }

    /**
     * Applicable plans are loaded into the model before the popup is shown, so the popup's table
     * lists plans for the current selection.
     */
    public void showChargePlanPopup(List<HierarchyTargetUsageNode> selectedNodes, RichPopup chargePlanPopup){

        TargetAssignModelBean targetAssignModel =  getTargetAssignModel();
        List<ChargePlan> plans =
            (List<ChargePlan>)executeOperationBinding("loadApplicablePlans", new String[] { "selectedNodes" },
                                                      new Object[] { selectedNodes });
        targetAssignModel.setPlans(plans);

        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        chargePlanPopup.show(hints);
    }
    
    public void costCenterBtHandler(ActionEvent actionEvent, List<HierarchyTargetUsageNode> selectedNodes, RichPopup costCenterPopup){
        setUpdateStartDate();
        boolean newSharedTarget = false;
        // A shared-usage node with no item key id blocks cost-center assignment. This check runs
        // before the disallowed-node operation binding, so that binding is never called when it
        // fails.
        for(HierarchyTargetUsageNode node : selectedNodes){

            if("shared".equals(node.getUsageType()) && node.getItemKeyId()==null){
                newSharedTarget = true;
                break;
            }
        }
        
        String sumMsg = null;
        String detMsg = null;
        FacesMessage msg = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if(newSharedTarget){

            sumMsg = getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY");
            detMsg = getMsgString("T_NEW_SHARED_TARGET_COST_CENTER_ERROR_DETAIL");
            
            msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, sumMsg, detMsg);
            // A null client id adds the message at page level rather than to a component.
            facesContext.addMessage(null, msg);
            return;            
        }

        Map invalidNodeMap = null;
        invalidNodeMap =
                (Map) executeOperationBinding("getDisallowedNodesOnCCAssignment", new String[] { "selectedNodes" },
                                              new Object[] { selectedNodes });
        if (invalidNodeMap.size() > 0) {
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR,
                                        getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"),
                                        getMsgString("T_INVALID_TARGET_SELECTION_EXOLOGIC_CC"));

            return;
        }

        showCostCenterPopup(costCenterPopup);
    }
    
    /**
     * Shows the popup with default hints; unlike the plan popup, nothing is loaded into the model
     * first.
     */
    public void showCostCenterPopup(RichPopup costCenterPopup){
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        costCenterPopup.show(hints);
    }
    
    /**
     * Only refreshes the start dates and always returns true; unassignCCHandler below does the
     * same.
     */
    public boolean unassignPlanHandler(ActionEvent actionEvent, List<HierarchyTargetUsageNode> selectedNodes){
        setUpdateStartDate();
        return true;
    }
    
    public boolean unassignCCHandler(ActionEvent actionEvent, List<HierarchyTargetUsageNode> selectedNodes){
        setUpdateStartDate();
        return true;
    }


    /**
     * Returns a two-element array of consumer id and display name. It returns {null, null} when
     * nothing is selected, or when the id is 999, in which case an error dialog is shown. Only the
     * first selected key is read.
     */
    public Object[] getSelectedConsumer(DialogEvent dE) throws ParseException, SQLException {
        RowKeySet rks = getCcTreeControl().getSelectedRowKeys();

        if (!rks.iterator().hasNext()) {
            return new Object[] { null, null };
        }

        Number consumerId = null;
        String consumerName = null;

        List key = (List) rks.iterator().next();
        // The tree's row key must be set before getRowData, or the data would come from whatever
        // row the tree was positioned on.
        getCcTreeControl().setRowKey(key);
        JUCtrlHierNodeBinding cn = (JUCtrlHierNodeBinding) getCcTreeControl().getRowData();
        consumerId = (Number) cn.getAttribute("ConsumerId");
        consumerName = (String) cn.getAttribute("DisplayName");
        if (consumerId.intValue() == 999) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      getMsgString("T_ERR_MSG_UNASSIGNED_USER"), 
                                      null);
            return new Object[] { null, null };
        }
        return new Object[] { consumerId, consumerName };
    }
  
    /**
     * Returns the plan for the first selected row, or null when the selection set is null or
     * empty; setRowKey positions the table before getRowData is read.
     */
    public ChargePlan getSelectedPlan(){
        
        ChargePlan plan = null;
        RowKeySet rowKeySet = m_chargePlanTable.getSelectedRowKeys(); 
        if(rowKeySet!=null && rowKeySet.iterator().hasNext()){
           Object key = rowKeySet.iterator().next();
           m_chargePlanTable.setRowKey(key);       
           plan = (ChargePlan)m_chargePlanTable.getRowData();
        }
        
        return plan;
    }
    
    /**
     * Does nothing for a null or empty list. Otherwise only the first node supplies the
     * conflicting source entities and the target name in the header, and the popup is shown with
     * default hints.
     */
    public void showPlanConflictPopup(List<HierarchyTargetUsageNode> selectedNodes){
        
        TargetAssignModelBean targetAssignModel = getTargetAssignModel();
        
        if(selectedNodes ==null || selectedNodes.size()==0)
            return;
        
        HierarchyTargetUsageNode node = selectedNodes.get(0);
        
        
        targetAssignModel.setConflictPopupTitle(getMsgString("T_PLAN_CONFLICT_POPUP_TITLE"));
        targetAssignModel.setConflictTargetNames(node.getSourceEntitiesForPlanConflict());
        targetAssignModel.setConflictHeader(getFormatedMsg("T_PLAN_CONFLICT_HEADER", new Object[] { node.getTargetName() }));
        targetAssignModel.setConflictFooter(getMsgString("T_PLAN_CONFLICT_FOOTER"));
                    
       m_conflictPopup.show(new RichPopup.PopupHints());    
    }
    
    /**
     * Mirrors the plan conflict popup, but uses consumer message keys and the node's
     * consumer-conflict source entities.
     */
    public void showConsumerConflictPopup(List<HierarchyTargetUsageNode> selectedNodes){
        
        TargetAssignModelBean targetAssignModel = getTargetAssignModel();
        
        if(selectedNodes ==null || selectedNodes.size()==0)
            return;
        
        HierarchyTargetUsageNode node = selectedNodes.get(0);
        
        targetAssignModel.setConflictPopupTitle(getMsgString("T_CONSUMER_CONFLICT_POPUP_TITLE"));
        targetAssignModel.setConflictTargetNames(node.getSourceEntitiesForConsumerConflict());
        targetAssignModel.setConflictHeader(getFormatedMsg("T_CONSUMER_CONFLICT_HEADER", new Object[] { node.getTargetName() }));
        targetAssignModel.setConflictFooter(getMsgString("T_CONSUMER_CONFLICT_FOOTER"));
          
       m_conflictPopup.show(new RichPopup.PopupHints());
    }

    public void setConflictPopup(RichPopup conflictPopup) {
        this.m_conflictPopup = conflictPopup;
    }

    public RichPopup getConflictPopup() {
        return m_conflictPopup;
    }
}
