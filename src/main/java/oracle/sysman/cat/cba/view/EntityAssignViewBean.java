/*
 * Drives the entity assignment page. The charge plan and cost center buttons first record the
 * chosen start date and tooltip text on the page-flow-scoped EntityAssignModelBean. They then ask
 * model operation bindings to check the selected target nodes, show an error and stop if any node
 * is disallowed, and otherwise load data and open the matching popup. Choices made in the popups
 * are read back from the bound charge plan table and cost center tree table. Plan and consumer
 * conflicts share one popup whose title, header, target list and footer are filled from the first
 * selected node.
 */
package oracle.sysman.cat.cba.view;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cba.CBAUiUtil;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.EntityAssignModelBean;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View class for the Entity Assign Page
 * 
 */
public class EntityAssignViewBean extends CBAPageViewBean {  

    /**
     * Table whose first selected row getSelectedPlan returns as the chosen ChargePlan; it must be
     * bound before that method runs, since it is used without a null check.
     */
    private RichTable m_chargePlanTable;
    /**
     * Cost center tree whose first selected row getSelectedConsumer turns into a consumer id and
     * name.
     */
    private RichTreeTable m_ccTreeControl;
    private RichSelectBooleanCheckbox m_overrideCostCenterBooleanBox;
    private RichSelectBooleanCheckbox m_overrideChargePlanBooleanBox;
    private RichSelectOneRadio costCenterBooleanRadio;
    private RichSelectOneRadio chargePlanBooleanRadio;
    /**
     * A single popup reused for both plan and consumer conflicts; its content comes from model
     * fields that are set just before each show.
     */
    private RichPopup m_conflictPopup; 
    
    
    public EntityAssignViewBean() {
        super();
    }

    /**
     * Every handler goes through this lookup, so all of them read and write the same page-flow
     * model instance.
     */
    public EntityAssignModelBean getEntityAssignModel() {
        return (EntityAssignModelBean)AdfUtil.resolveVariable("pageFlowScope.entity_assign_model");
    }

    public void setChargePlanTable(RichTable m_chargePlanTable) {
        this.m_chargePlanTable = m_chargePlanTable;
    }

    public RichTable getChargePlanTable() {
        return m_chargePlanTable;
    }

    public void setCcTreeControl(RichTreeTable m_ccTreeControl) {
        this.m_ccTreeControl = m_ccTreeControl;
    }

    public RichTreeTable getCcTreeControl() {
        return m_ccTreeControl;
    }
    
    /**
     * Applies one start date to both the cost center and the charge plan assignment. Both tooltips
     * are built as the C_TIP_PREFIX message, a space, and the date in parentheses using
     * Date.toString, e.g. prefix "P" gives "P (" + date text + ")".
     */
    public void setUpdateStartDate(Date startDate){
        EntityAssignModelBean EntityAssignModel = getEntityAssignModel();
        EntityAssignModel.setCcStartDate(startDate);
        EntityAssignModel.setCpStartDate(startDate);   
        EntityAssignModel.setCcTip(getMsgString("C_TIP_PREFIX") + " (" + startDate + ")");
        EntityAssignModel.setCpTip(getMsgString("C_TIP_PREFIX") + " (" + startDate + ")");
    }

    /**
     * Stores the reporting cycle bounds on the model exactly as given, as jbo domain dates rather
     * than java.util dates.
     */
    public void setCycleDates(oracle.jbo.domain.Date startDate, oracle.jbo.domain.Date endDate){
        EntityAssignModelBean EntityAssignModel = getEntityAssignModel();
        EntityAssignModel.setReportCycleStartDate(startDate);
        EntityAssignModel.setReportCycleEndDate(endDate);
    }
    
    /**
     * Returns true as soon as any node's target type passes
     * CBAUtil.isNonExclusiveCompositeTargetType; an empty list returns false.
     */
    public boolean isNonExclusivedCompositeTargetSelected(List<HierarchyTargetUsageNode> selectedNodes){
        for(HierarchyTargetUsageNode node : selectedNodes){
            if(CBAUtil.isNonExclusiveCompositeTargetType(node.getTargetType())) return true;
        }
        return false;
    }
    
    /**
     * The start date is recorded first, so the model holds it even when validation fails. The
     * getDisallowedNodesOnPlanAssignment binding then returns a map, and any entry means at least
     * one node cannot take a plan: an error dialog is shown and the popup is not opened.
     */
    public void chargePlanBtHandler(ActionEvent actionEvent, Date startDate, List<HierarchyTargetUsageNode> selectedNodes, RichPopup chargePlanPopup) {
        setUpdateStartDate(startDate); 
        Map invalidNodeMap = null;
        invalidNodeMap = (Map)executeOperationBinding("getDisallowedNodesOnPlanAssignment", new String[] {"selectedNodes"}, new Object[] {selectedNodes});
        if(invalidNodeMap.size() > 0){
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR,
                                                            getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"),
                                                            getMsgString("T_INVALID_TARGET_SELECTION_EXOLOGIC_PLAN"));
            return;
        }
        showChargePlanPopup(startDate, selectedNodes, chargePlanPopup); 
    }
    
    public void showChargePlanPopup(Date startDate, List<HierarchyTargetUsageNode> selectedNodes, RichPopup chargePlanPopup){
        EntityAssignModelBean EntityAssignModel = getEntityAssignModel();
        // Loads the plans that apply on the start date to the selected nodes; the java.util.Date
        // is converted to java.sql.Date through its millisecond value.
        List<ChargePlan> plans = (List)executeOperationBinding("loadApplicablePlans",
                                                                new String[] {"startDate", "selectedNodes" },
                                                                new Object[] {new java.sql.Date(startDate.getTime()),
                                                                              selectedNodes});
        EntityAssignModel.setPlans(plans);
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        chargePlanPopup.show(hints);         
    }

    /**
     * Two checks guard the cost center popup, and both run after the start date is recorded. The
     * first check blocks a new shared target and reports it as a Faces message, not a dialog. The
     * second consults getDisallowedNodesOnCCAssignment in the same way as the plan flow.
     */
    public void costCenterBtHandler(ActionEvent actionEvent, Date startDate, List<HierarchyTargetUsageNode> selectedNodes, RichPopup costCenterPopup) {
        setUpdateStartDate(startDate);    
        boolean newSharedTarget = false;
        for(HierarchyTargetUsageNode node : selectedNodes){
            // A node counts as a new shared target when its usage type is "shared" and it has no
            // item key id yet. For example, "shared" with a null id blocks the assignment, while
            // "shared" with id 5 passes. Calling equals on the literal keeps a null usage type
            // from throwing.
            if("shared".equals(node.getUsageType()) && node.getItemKeyId() == null){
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
            msg =  new FacesMessage(FacesMessage.SEVERITY_ERROR, sumMsg, detMsg);
            // A null client id attaches the message to the page as a whole rather than to one
            // component.
            facesContext.addMessage(null, msg);
            return;
        }
        Map invalidNodeMap = null;
        invalidNodeMap = (Map)executeOperationBinding("getDisallowedNodesOnCCAssignment", new String[] {"selectedNodes"}, new Object[] {selectedNodes});
        if(invalidNodeMap.size() > 0){
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR,
                                                            getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"),
                                                            getMsgString("T_INVALID_TARGET_SELECTION_EXOLOGIC_CC"));
            return;
        }
        showCostCenterPopup(costCenterPopup);
    }
    

    public void showCostCenterPopup(RichPopup costCenterPopup){
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        costCenterPopup.show(hints);
    }
    
    /**
     * Only records the start date and always returns true; the event and the selected nodes are
     * not examined.
     */
    public boolean unassignPlanHandler(ActionEvent actionEvent, Date startDate, List<HierarchyTargetUsageNode> selectedNodes) {
        setUpdateStartDate(startDate);
        return true;
    }
    
    /**
     * Same as unassignPlanHandler, for cost center unassignment.
     */
    public boolean  unassignCCHandler(ActionEvent actionEvent, Date startDate, List<HierarchyTargetUsageNode> selectedNodes) {
        setUpdateStartDate(startDate);
        return true;
    }

    /**
     * Returns {consumerId, consumerName} from the first selected row of the cost center tree. An
     * empty selection returns {null, null}. A consumer id of 997 shows an error dialog and also
     * returns {null, null}, so callers see it the same as no selection.
     */
    public Object[] getSelectedConsumer(DialogEvent dE) throws ParseException, SQLException { 
        RowKeySet rks = getCcTreeControl().getSelectedRowKeys();
        if (!rks.iterator().hasNext())
            return new Object[] { null, null };
        
        Number consumerId = null;
        String consumerName = null;
        // Only the first key is used, even if several rows are selected.
        List key = (List)rks.iterator().next();
        // setRowKey makes this row the tree's current row; getRowData depends on this call coming
        // first.
        getCcTreeControl().setRowKey(key);
        JUCtrlHierNodeBinding cn = (JUCtrlHierNodeBinding)getCcTreeControl().getRowData();
        consumerId = (Number)cn.getAttribute("ConsumerId");
        consumerName = (String)cn.getAttribute("DisplayName");
        if(consumerId.intValue() == 997){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsgString("T_ERR_MSG_UNASSIGNED_USER"), null);
            return new Object[] { null, null };
        } else return new Object[] { consumerId, consumerName };       
    }
    
    /**
     * Returns null when the key set is null or empty. Otherwise it moves the table's current row
     * to the first selected key and returns that row as a ChargePlan.
     */
    public ChargePlan getSelectedPlan(){
        ChargePlan plan = null;
        RowKeySet rowKeySet = m_chargePlanTable.getSelectedRowKeys();
        if(rowKeySet != null && rowKeySet.iterator().hasNext()){
            Object key = rowKeySet.iterator().next();
            m_chargePlanTable.setRowKey(key);
            plan = (ChargePlan)m_chargePlanTable.getRowData();
        }
        return plan;
    }
    
    /**
     * Does nothing for a null or empty list. Only the first node is used: its plan-conflict source
     * entities become the listed names, and its target name is formatted into the header. For
     * example, a node named db1 yields T_PLAN_CONFLICT_HEADER filled with db1.
     */
    public void showPlanConflictPopup(List<HierarchyTargetUsageNode> selectedNodes){
        EntityAssignModelBean EntityAssignModel = getEntityAssignModel();
        if(selectedNodes == null || selectedNodes.size() == 0) return;
        HierarchyTargetUsageNode node = selectedNodes.get(0);
        EntityAssignModel.setConflictPopupTitle(getMsgString("T_PLAN_CONFLICT_POPUP_TITLE"));
        EntityAssignModel.setConflictTargetNames(node.getSourceEntitiesForPlanConflict()); 
        EntityAssignModel.setConflictHeader(getFormatedMsg("T_PLAN_CONFLICT_HEADER", new Object [] {node.getTargetName()}));
        EntityAssignModel.setConflictFooter(getMsgString("T_PLAN_CONFLICT_FOOTER"));         
        // The model fields are filled before show, so the shared popup displays this conflict's
        // texts.
        m_conflictPopup.show(new RichPopup.PopupHints());
    }
    
    /**
     * Mirrors showPlanConflictPopup, using consumer-conflict source entities and messages. Both
     * methods write the same model fields, so the latest call decides what the popup shows.
     */
    public void showConsumerConflictPopup(List<HierarchyTargetUsageNode> selectedNodes){
        EntityAssignModelBean EntityAssignModel = getEntityAssignModel();
        if(selectedNodes == null || selectedNodes.size() == 0) return;
        HierarchyTargetUsageNode node = selectedNodes.get(0);
        EntityAssignModel.setConflictPopupTitle(getMsgString("T_CONSUMER_CONFLICT_POPUP_TITLE"));
        EntityAssignModel.setConflictTargetNames(node.getSourceEntitiesForConsumerConflict()); 
        EntityAssignModel.setConflictHeader(getFormatedMsg("T_CONSUMER_CONFLICT_HEADER", new Object [] {node.getTargetName()}));
        EntityAssignModel.setConflictFooter(getMsgString("T_CONSUMER_CONFLICT_FOOTER"));         
        m_conflictPopup.show(new RichPopup.PopupHints());
    }
    
    public void setConflictPopup(RichPopup m_conflictPopup) {
        this.m_conflictPopup = m_conflictPopup;
    }

    public RichPopup getConflictPopup() {
        return m_conflictPopup;
    }

    public void setOverrideCostCenterBooleanBox(RichSelectBooleanCheckbox m_overrideCostCenterBooleanBox) {
        this.m_overrideCostCenterBooleanBox = m_overrideCostCenterBooleanBox;
    }

    public RichSelectBooleanCheckbox getOverrideCostCenterBooleanBox() {
        return m_overrideCostCenterBooleanBox;
    }

    public void setOverrideChargePlanBooleanBox(RichSelectBooleanCheckbox m_overrideChargePlanBooleanBox) {
        this.m_overrideChargePlanBooleanBox = m_overrideChargePlanBooleanBox;
    }

    public RichSelectBooleanCheckbox getOverrideChargePlanBooleanBox() {
        return m_overrideChargePlanBooleanBox;
    }

    public void setCostCenterBooleanRadio(RichSelectOneRadio costCenterBooleanRadio) {
        this.costCenterBooleanRadio = costCenterBooleanRadio;
    }

    public RichSelectOneRadio getCostCenterBooleanRadio() {
        return costCenterBooleanRadio;
    }

    public void setChargePlanBooleanRadio(RichSelectOneRadio chargePlanBooleanRadio) {
        this.chargePlanBooleanRadio = chargePlanBooleanRadio;
    }

    public RichSelectOneRadio getChargePlanBooleanRadio() {
        return chargePlanBooleanRadio;
    }
}
