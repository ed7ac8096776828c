/*
 * Backing logic for a rule page. Users build a rule as a list of groups, each holding condition
 * items, and the rule is saved, edited, removed, reordered or run through operation bindings. The
 * rule being edited lives in the page-flow-scoped RulePageModelBean, which every handler reads and
 * writes. This class keeps only the bound UI components. The usual order is: addRuleListener or
 * editRuleListener sets edit mode and shows the popup; addPopupFetchListener prepares the model
 * for that mode; item and group handlers change the model; addRuleDialogListener checks it and
 * persists it. The criteria value-change listener records the current group and item indexes, and
 * the select and dialog handlers later use them.
 */
package oracle.sysman.cat.cba.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cba.model.RulePageModelBean;
import oracle.sysman.cat.cba.model.rule.Rule;
import oracle.sysman.cat.cba.model.rule.RuleGroup;
import oracle.sysman.cat.cba.model.rule.RuleItem;
import oracle.sysman.cat.cba.model.rule.RuleUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Component references are injected through the setters at the bottom of the class, so handlers
 * must not run before the page has bound the components they touch.
 */
public class RulePageViewBean extends CBAPageViewBean {
    // components from rule page
    private RichPopup m_addPopup;
    /**
     * Most handlers that change groups or items add this dialog as a partial target, so its
     * contents are re-rendered from the model after the change.
     */
    private RichDialog m_addRuleDialog;
    private RichPopup m_entityTypePopup;
    private RichPopup m_entityPopup;
    private RichPopup m_tenantPopup;
    /**
     * The three selection tables feed value and display value into the current item when their
     * popup dialogs close.
     */
    private RichTable m_entityTypeTable;
    private RichTable m_entityTable;
    private RichTable m_tenantTable;
    /**
     * Main rule list. Its selection drives getSelectedRuleId and getSelectedRuleType, which the
     * edit, remove, move and rule-engine handlers all depend on.
     */
    private RichTable m_ruleTable;

    private RichPopup m_removePopup;

    /**
     * Item code that every new item starts with. It is also one of the three codes
     * selectActionListener maps to a value popup.
     */
    private static final String ENTITY_TYPE = "CHILD_TARGET_TYPE";
    private static final String PARENT_ENTITY = "PARENT_TARGET_GUID";
    private static final String TENANT = "CHILD_TENANT_ID";
    /**
     * Default join condition for new items and groups. Whatever condition the first group or first
     * item holds is never written into the criteria strings.
     */
    private static final String AND = "and";

    /**
     * Resolves the EL variable on every call instead of caching it, so each handler works on
     * whatever model instance the current page flow holds.
     */
    private RulePageModelBean getModel() {
        return (RulePageModelBean) AdfUtil.resolveVariable("pageFlowScope.rule_page_model");
    }

    /**
     * Resolves the page-flow model and discards the reference.
     */
    public void initRulePageBC() {
        getModel();
    }

    /**
     * Reads the first key in the table's selection and returns 0 when nothing is selected. As a
     * side effect it moves the table's current row key to that row, and it unboxes the RuleId
     * attribute as an Integer.
     */
    public int getSelectedRuleId() {
        int ruleId = 0;
        RowKeySet rks = m_ruleTable.getSelectedRowKeys();
        Iterator iterator = rks.iterator();
        if (iterator.hasNext()) {
            List key = (List)iterator.next();
            m_ruleTable.setRowKey(key);
            int index = m_ruleTable.getRowIndex();
            JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding)m_ruleTable.getRowData(index);
            Row selectedRow = row.getRow();
            ruleId = (Integer)selectedRow.getAttribute("RuleId");
        }
        return ruleId;
    }

    /**
     * Same selection walk as getSelectedRuleId but reads RuleType, again defaulting to 0. Edit and
     * remove reject type 1.
     */
    public int getSelectedRuleType() {
        int ruleType = 0;
        RowKeySet rks = m_ruleTable.getSelectedRowKeys();
        Iterator iterator = rks.iterator();
        if (iterator.hasNext()) {
            List key = (List)iterator.next();
            m_ruleTable.setRowKey(key);
            int index = m_ruleTable.getRowIndex();
            JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding)m_ruleTable.getRowData(index);
            Row selectedRow = row.getRow();
            ruleType = (Integer)selectedRow.getAttribute("RuleType");
        }
        return ruleType;
    }    
    
    
    /**
     * Method to add a new item to existing group
     * @param ev
     */
    public void addItem(ActionEvent ev) {
        // Appends a fresh AND/entity-type item to the group at the model's current group index.
        // The set call afterwards stores the same group object back at that index.
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        RuleItem item = new RuleItem();
        item.setCondition(AND);
        item.setItem(ENTITY_TYPE);
        RuleGroup g = rule.get(ruleModel.getCurrentGroup());
        g.getItems().add(item);
        rule.set(ruleModel.getCurrentGroup(), g);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
    }

    /**
     * Method to add a new group (set of items)
     * @param ev
     */
    public void addGroup(ActionEvent ev) {
        // Creates a group holding one default item and appends it as the last group of the rule.
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        RuleItem item = new RuleItem();
        item.setCondition(AND);
        item.setItem(ENTITY_TYPE);
        RuleGroup group = new RuleGroup();
        group.setCondition(AND);
        List<RuleItem> g = group.getItems();
        g.add(item);
        group.setItems(g);
        rule.add(group);
        // The add control is enabled as soon as at least one group exists; removeGroup turns it
        // off again when the last group goes.
        if (!ruleModel.isAddEnabled()) {
            ruleModel.setAddEnabled(true);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
    }

    /**
     * Method called before displaying the popup window to add a new rule
     * @param pfe
     */
    public void addPopupFetchListener(PopupFetchEvent pfe) {
        RulePageModelBean ruleModel = getModel();
        // Header defaults to the edit title and is overwritten below when the popup opens for a
        // new rule.
        ruleModel.setAddEditDialogHeader(getFormatedMsg("RE_EDIT_RULE", null));
        
        BindingContext ctx = BindingContext.getCurrent();
        DCBindingContainer bc = (DCBindingContainer)ctx.getCurrentBindingsEntry();
        DCIteratorBinding iterator = bc.findIteratorBinding("AllChargePlansVO1Iterator");
        
        // In edit mode the model has only a plan id, copied from the loaded rule, so the plan list
        // is scanned for the matching id to fill in the plan name. If no row matches, plan keeps
        // its previous value.
        if (ruleModel.isEditMode()) {
            RowSetIterator rowIterator = iterator.getRowSetIterator();
            rowIterator.reset();
            String plan;
            while (rowIterator.hasNext()) {
                Row row = rowIterator.next();
                oracle.jbo.domain.Number planId = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
                if (planId.intValue() == ruleModel.getPlanId()) {
                    plan = (String)row.getAttribute("PlanName");
                    ruleModel.setPlan(plan);
                    break;
                }
            }
        } else {
            // Add mode starts from an empty model: no description, no plan, no groups, and the add
            // control disabled.
            ruleModel.setDescription(null);
            ruleModel.setPlan(null);
            ruleModel.getRule().clear();
            ruleModel.setAddEnabled(false);
            ruleModel.setAddEditDialogHeader(getFormatedMsg("RE_ADD_RULE", null));
        }
        
        // The plan query is re-executed after the lookup, so the dialog's plan list is refreshed
        // when it is shown.
        iterator.executeQuery();
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_addPopup);
 
    }

    /**
     * Listener on Add Rule button. Shows Popup for adding/editting a new rule
     * @param ev
     */
    public void addRuleListener(ActionEvent ev) {
        RulePageModelBean ruleModel = getModel();
        // Edit mode must be cleared before show, because the popup fetch listener reads it to
        // decide between clearing and loading.
        ruleModel.setEditMode(false);
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        m_addPopup.show(hints);
    }

    /**
     * Listener on Edit Rule button. Shows Popup for editting an existing rule
     * @param ev
     */
    public void editRuleListener(ActionEvent ev) {
        // Loads the selected rule into the model and opens the same popup used for adding.
        RulePageModelBean ruleModel = getModel();
        int ruleId = getSelectedRuleId();
        int ruleType = getSelectedRuleType();
        // Rules of type 1 cannot be edited; an error dialog is shown instead and the popup stays
        // closed.
        if (ruleType == 1) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("RE_INVALID_RULE"));
            return;
        }
        ruleModel.setEditMode(true);
        // The getRule operation returns a Rule, and its group list becomes the model's working
        // list, so later item and group edits change that list directly.
        Rule rule = (Rule)executeOperationBinding("getRule", new String[] { "ruleId" }, new Object[] { ruleId });
        ruleModel.setDescription(rule.getDescription());
        ruleModel.setPlanId(rule.getPlanId());
        ruleModel.setRule(rule.getRuleGroups());
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        m_addPopup.show(hints);
    }



    /**
     * Listener on add rule dialog
     * @param ev
     */
    public void addRuleDialogListener(DialogEvent ev) {
        // Validates the model and turns it into three strings plus XML, then calls addRule or
        // editRule depending on edit mode.
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        Rule ruleXML = new Rule();
        ruleXML.setRuleGroups(rule);
        ruleXML.setDescription(ruleModel.getDescription());
        ruleXML.setPlanId(ruleModel.getPlanId());
        
        // Only the plan name is checked here, but planId is what gets sent to the operation.
        if(ruleModel.getPlan() == null) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("RE_INVALID_PLAN"));
            return;
        }
        
        // Worked example: group 0 has CHILD_TARGET_TYPE = host, and group 1 (condition or) has
        // CHILD_TENANT_ID = 5. Ignoring extra spaces, the loop below yields ruleString
        // (CHILD_TARGET_TYPE = 'host') or (CHILD_TENANT_ID = '5') and criteriaColumns
        // ;CHILD_TARGET_TYPE;CHILD_TENANT_ID;, keeping any duplicates.
        String ruleString = "";
        String displayCriteria = "";
        String criteriaColumns = ";";
        String xmlString = "";
        // The XML is built from the whole model before any group or item check runs.
        xmlString = (RuleUtil.convertDocumentToString(RuleUtil.convertJavaToXML(ruleXML)));
        for (int i = 0; i < rule.size(); i++) {
            // A group's condition joins it to the previous group, so the first group's condition
            // is skipped.
            if (i > 0) {
                ruleString = ruleString + rule.get(i).getCondition() + " ";
                displayCriteria = displayCriteria + rule.get(i).getCondition() + " ";
            }
            ruleString = ruleString + " (";
            // displayCriteria wraps groups in parentheses only when there are two or more;
            // ruleString always wraps them.
            if (rule.size() > 1) {
                displayCriteria = displayCriteria + " (";
            }
            // An empty group aborts the save. Like the other early returns, this exits before edit
            // mode is reset, so a retry keeps the same mode.
            if(rule.get(i).getItems().size() == 0) {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("RE_INVALID_GROUP"));
                return;                
            }
            for (int j = 0; j < rule.get(i).getItems().size(); j++) {
                RuleItem item = rule.get(i).getItems().get(j);
                // Every item needs a code, an operator and a value. Display fields are not
                // checked, although they go into displayCriteria.
                if(item.getItem() == null || item.getOperator() == null || item.getValue() == null) {
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("RE_INVALID_ITEM"));
                    return;                   
                }
                if (j > 0) {
                    ruleString = ruleString + item.getCondition() + " ";
                    displayCriteria = displayCriteria + item.getCondition() + " ";
                }
                // ruleString uses codes and single-quoted values, while displayCriteria uses the
                // display item and display value with no quotes.
                ruleString = ruleString + item.getItem() + " " + item.getOperator() + " '" + item.getValue() + "' ";
                displayCriteria =
                        displayCriteria + item.getDisplayItem() + " " + item.getOperator() + " " + item.getDisplayValue() +
                        " ";
                criteriaColumns = criteriaColumns + item.getItem() + ";";
            }
            ruleString = ruleString + " ) ";
            if (rule.size() > 1) {
                displayCriteria = displayCriteria + " ) ";
            }
        }
        
        boolean success = false;
        
        if(!ruleModel.isEditMode()) {
        success =
                    (Boolean)executeOperationBinding("addRule", new String[] { "ruleCriteria", "plan", "description", "criteriaColumns", "displayCriteria", "xmlString" },
                                                     new Object[] { ruleString, ruleModel.getPlanId(), ruleModel.getDescription(), criteriaColumns, displayCriteria, xmlString});
                                          }
        else {
            success =            
                    (Boolean)executeOperationBinding("editRule", new String[] { "ruleCriteria", "plan", "description", "criteriaColumns", "displayCriteria", "xmlString", "ruleId" },
                                                     new Object[] { ruleString, ruleModel.getPlanId(), ruleModel.getDescription(), criteriaColumns, displayCriteria, xmlString, getSelectedRuleId()});
        }
        // On success the rule table is refreshed, a confirmation is shown inline, and the model is
        // cleared for the next add.
        if(success) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_ruleTable);
            String msg="";
            if(!ruleModel.isEditMode())
            {
                msg = getFormatedMsg("RE_RULE_ADDED", null);
            }
            else
            {
               msg = getFormatedMsg("RE_RULE_EDITED", null);
           }
            msg = "<html><body>" + msg + "</body></html>";
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                     "emT:inlineMsgParentLayout");
            ruleModel.setDescription(null);
            ruleModel.setPlan(null); 
            ruleModel.getRule().clear();
            ruleModel.setEditMode(false);
        }
        // Once validation has passed, edit mode is reset whether or not the operation succeeded.
        ruleModel.setEditMode(false);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
    }

    /**
     * Listener on Remove button within an item within a group
     * @param ev
     */
    public void removeItem(ActionEvent ev) {
        // Removes from the current group, using the current item recorded in the model, for
        // example by ruleCriteriaValueChangeListener.
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        rule.get(ruleModel.getCurrentGroup()).getItems().remove(ruleModel.getCurrentItem());
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
    }

    /**
     * Listener on Remove button for a group (set of items)
     * @param ev
     */
    public void removeGroup(ActionEvent ev) {
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        // If no groups remain afterwards, the add control is disabled, matching the state of a
        // fresh add.
        rule.remove(ruleModel.getCurrentGroup());
        if(rule.size() == 0) {
           ruleModel.setAddEnabled(false); 
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
    }

    /**
     * Listener on Remove Rule button. Shows Confirmation Dialog for Remove Operation.
     * @param ev
     */
    public void removeRuleListener(ActionEvent ev) {
        // Same type-1 guard as editing: such rules cannot be removed, so the confirmation popup is
        // not shown.
        int ruleType = getSelectedRuleType();
        if (ruleType == 1) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("RE_INVALID_RULE"));
            return;
        }
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        m_removePopup.show(hints);
    }


    /**
     * Listener on Confirmation Dialog
     * @param ev
     */
    public void removeRuleDialogListener(DialogEvent ev) {
        // Only an ok outcome removes the rule; any other outcome does nothing. The id comes from
        // the current rule table selection.
        if (ev.getOutcome() == DialogEvent.Outcome.ok) {
            int ruleId = getSelectedRuleId();
            boolean success = (Boolean)executeOperationBinding("removeRule", new String[] { "ruleId" }, new Object[] { ruleId });
            if(success) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_ruleTable);
            String msg = getFormatedMsg("RE_RULE_REMOVED", null);
            msg = "<html><body>" + msg + "</body></html>";
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                     "emT:inlineMsgParentLayout");
            }
        }
    }

    /**
    * Listener to move selected rule up the hierarchy
    * @param ev
    */
    public void moveUp(ActionEvent ev) {
        // Sends the selected rule id, which is 0 when nothing is selected, to moveUpRule, and
        // refreshes the table only on success.
        int ruleId = getSelectedRuleId();       
        boolean success = (Boolean)executeOperationBinding("moveUpRule", new String[] { "ruleId" }, new Object[] { ruleId });
        if(success) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_ruleTable);
        String msg = getFormatedMsg("RE_MOVED_UP", null);
        msg = "<html><body>" + msg + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                 "emT:inlineMsgParentLayout");
        }
    }

    /**
    * Listener to move selected rule down the hierarchy
    * @param ev
    */
    public void moveDown(ActionEvent ev) {
        // Mirror of moveUp, using the moveDownRule operation and its own message.
        int ruleId = getSelectedRuleId();
        boolean success = (Boolean)executeOperationBinding("moveDownRule", new String[] { "ruleId" }, new Object[] { ruleId });
        if(success) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_ruleTable);
        String msg = getFormatedMsg("RE_MOVED_DOWN", null);
        msg = "<html><body>" + msg + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                 "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Listener on rule criteria change
     * @param ev
     */
    public void ruleCriteriaValueChangeListener(ValueChangeEvent ev) {
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        // The component carries currItem and currGroup attributes. Storing them in the model lets
        // later handlers such as selectActionListener and the dialog handlers address the same
        // item.
        RichSelectOneChoice comp = (RichSelectOneChoice)ev.getComponent();
        ruleModel.setCurrentItem((Integer)comp.getAttributes().get("currItem"));
        ruleModel.setCurrentGroup((Integer)comp.getAttributes().get("currGroup"));
        List<SelectItem> valueSelectItems = new ArrayList();
        valueSelectItems.clear();
        String criteria = (String)ev.getNewValue();
        // loop through rows
        BindingContext ctx = BindingContext.getCurrent();
        DCBindingContainer bc = (DCBindingContainer)ctx.getCurrentBindingsEntry();
        DCIteratorBinding iterator = bc.findIteratorBinding("RuleCriteriaLOV1Iterator");
        RowSetIterator rowIterator = iterator.getRowSetIterator();
        // Only rows in the iterator's current range are searched. If the chosen display text
        // matches none of them, the item is left unchanged.
        Row[] rows = rowIterator.getAllRowsInRange();
        for (Row row : rows) {
                if (((String)row.getAttribute("RuleCriteriaDisplay")).equals(criteria)) {
                    String ruleCriteria = (String)row.getAttribute("RuleCriteria");
                    // The item keeps the criterion code, which goes into ruleString, and the
                    // display text, which goes into displayCriteria.
                    rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).setItem(ruleCriteria);
                    rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).setDisplayItem(criteria);
                    break;
                }
            }
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
    }

    /**
     * Listener on Plan Change
     * @param ev
     */
    public void planValueChangeListener(ValueChangeEvent ev) {
        RulePageModelBean ruleModel = getModel();
        RichSelectOneChoice comp = (RichSelectOneChoice) ev.getComponent();
        BindingContext ctx = BindingContext.getCurrent();
        // The choice delivers a plan name, which is mapped back to its numeric PlanId. The first
        // matching name wins, and no match leaves planId unchanged.
        String planName = (String) ev.getNewValue();
        DCBindingContainer bc = (DCBindingContainer)ctx.getCurrentBindingsEntry();
        DCIteratorBinding iterator = bc.findIteratorBinding("AllChargePlansVO1Iterator");
        RowSetIterator rowIterator = iterator.getRowSetIterator();
        Row[] rows = rowIterator.getAllRowsInRange();
        for(Row row : rows) {
            if(((String)row.getAttribute("PlanName")).equals(planName)) {
               oracle.jbo.domain.Number plan = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
               int planId = plan.intValue();
               ruleModel.setPlanId(planId);
               break;
            }
        }
    }

    /**
     * Listener on Select Button for Row "Values"; shows the popup matching the item's criteria
     * @param ev
     */
    public void selectActionListener(ActionEvent ev) {
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        // Chooses a value picker from the current item's code. A code other than the three
        // constants opens no popup.
        String item = rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).getItem();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        if(item.equals(ENTITY_TYPE)) 
        {
            m_entityTypePopup.show(hints);
            
        } else if (item.equals(PARENT_ENTITY)) {
            m_entityPopup.show(hints);
        }
        else if(item.equals(TENANT)) {
            m_tenantPopup.show(hints);
        }
    }


    /**
     * Listener on Popup dialog for selecting Entity Type
     * @param ev
     */
    public void entityTypeDialogHandler(DialogEvent ev) {
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        RowKeySet rowKeySet = m_entityTypeTable.getSelectedRowKeys();
        // An empty or missing selection closes the dialog without touching the item.
        if ((rowKeySet == null) || (rowKeySet.isEmpty())) 
        {
            return;
        } 
        else
        {
            // Only the first selected key is used. Setting it as the table's row key makes
            // getRowData return that row.
            Object key = rowKeySet.iterator().next();
            m_entityTypeTable.setRowKey(key);
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)m_entityTypeTable.getRowData();
            // The entity type becomes the stored value, and the NLS name becomes the display value
            // shown in the dialog and in displayCriteria.
            String entityType = node.getAttribute("EntityType").toString();
            rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).setValue(entityType);
            String entityTypeDisplayName = node.getAttribute("TargetTypeNLSName").toString();
            rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).setDisplayValue(entityTypeDisplayName);
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
        }
    }


    /**
     * Listener on Popup dialog for selecting Entity
     * @param ev
     */
    public void entityDialogHandler(DialogEvent ev) {
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        RowKeySet rowKeySet = m_entityTable.getSelectedRowKeys();
        if ((rowKeySet == null) || (rowKeySet.isEmpty())) 
        {
            return;
        } 
        else 
        {
            Object key = rowKeySet.iterator().next();
            m_entityTable.setRowKey(key);
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)m_entityTable.getRowData();
            // The target GUID is stored as the value and the target name as the display value.
            String entityGuid = node.getAttribute("CatTargetGuid").toString();
            String entityName = node.getAttribute("TargetName").toString();
            rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).setValue(entityGuid);
            rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).setDisplayValue(entityName);
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
        }
    }


    /**
     *  Listener on Popup dialog for selecting Tenant
     * @param ev
     */
    public void tenantDialogHandler(DialogEvent ev) {
        RulePageModelBean ruleModel = getModel();
        List<RuleGroup> rule = ruleModel.getRule();
        RowKeySet rowKeySet = m_tenantTable.getSelectedRowKeys();
        if ((rowKeySet == null) || (rowKeySet.isEmpty())) {
            return;
        } else {
            Object key = rowKeySet.iterator().next();
            m_tenantTable.setRowKey(key);
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) m_tenantTable.getRowData();
            // The tenant id is stored as the value and the tenant name as the display value,
            // following the same first-selected-row rule as the other pickers.
            String tenantId = node.getAttribute("TenantId").toString();
            String tenantName = node.getAttribute("TenantName").toString();
            rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).setValue(tenantId);
            rule.get(ruleModel.getCurrentGroup()).getItems().get(ruleModel.getCurrentItem()).setDisplayValue(tenantName);
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_addRuleDialog);
        }
    }

    public void ruleEngineBtHandler(ActionEvent actionEvent) {
        int ruleId = getSelectedRuleId();
        // Runs the rule engine for the selected rule with no node list and type self. A
        // confirmation is shown only when the operation returns true.
        boolean success = (Boolean)executeOperationBinding("executeRuleEngine", new String[] { "selectedNodes", "ruleId", "type" }, new Object[] { null, ruleId, "self" });
        if(success) {
        String msg = getFormatedMsg("RE_RULE_ENGINE_EXECUTED", null);
        msg = "<html><body>" + msg + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                  "emT:inlineMsgParentLayout");
        }
    }

    public void ruleEngineOverrideBtHandler(ActionEvent actionEvent) {
        int ruleId = getSelectedRuleId();
        // Same call as ruleEngineBtHandler, but with type override.
        boolean success = (Boolean)executeOperationBinding("executeRuleEngine", new String[] { "selectedNodes", "ruleId", "type" }, new Object[] { null, ruleId, "override" });
        if(success) {
        String msg = getFormatedMsg("RE_RULE_ENGINE_EXECUTED", null);
        msg = "<html><body>" + msg + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                  "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Keeps the table's iterator in step with the clicked row by setting its current row from the
     * node's key in string form, then marks a row as selected in the model.
     */
    public void ruleSelectionListener(SelectionEvent selectionEvent)
    {
        RichTable _table = (RichTable) selectionEvent.getSource();     
        CollectionModel _tableModel = (CollectionModel) _table.getValue();
        JUCtrlHierBinding _adfTableBinding = (JUCtrlHierBinding) _tableModel.getWrappedData();
        DCIteratorBinding _tableIteratorBinding = _adfTableBinding.getDCIteratorBinding();
        Object _selectedRowData = _table.getSelectedRowData();
        JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding)_selectedRowData;
        Key _rwKey = _nodeBinding.getRowKey();
        _tableIteratorBinding.setCurrentRowWithKey(_rwKey.toStringFormat(true));
        getModel().setRowSelected(true);
    }

    /**
     * Component binding accessors. The page sets these references, and the handlers above show,
     * refresh or read selections from them.
     */
    public void setAddPopup(RichPopup m_addPopup) {
        this.m_addPopup = m_addPopup;
    }

    public RichPopup getAddPopup() {
        return m_addPopup;
    }

    public void setAddRuleDialog(RichDialog m_addRuleDialog) {
        this.m_addRuleDialog = m_addRuleDialog;
    }

    public RichDialog getAddRuleDialog() {
        return m_addRuleDialog;
    }

    public void setEntityTypePopup(RichPopup m_entityTypePopup) {
        this.m_entityTypePopup = m_entityTypePopup;
    }

    public RichPopup getEntityTypePopup() {
        return m_entityTypePopup;
    }

    public void setEntityPopup(RichPopup m_entityPopup) {
        this.m_entityPopup = m_entityPopup;
    }

    public RichPopup getEntityPopup() {
        return m_entityPopup;
    }

    public void setTenantPopup(RichPopup m_tenantPopup) {
        this.m_tenantPopup = m_tenantPopup;
    }

    public RichPopup getTenantPopup() {
        return m_tenantPopup;
    }

    public void setEntityTypeTable(RichTable m_entityTypeTable) {
        this.m_entityTypeTable = m_entityTypeTable;
    }

    public RichTable getEntityTypeTable() {
        return m_entityTypeTable;
    }

    public void setEntityTable(RichTable m_entityTable) {
        this.m_entityTable = m_entityTable;
    }

    public RichTable getEntityTable() {
        return m_entityTable;
    }

    public void setTenantTable(RichTable m_tenantTable) {
        this.m_tenantTable = m_tenantTable;
    }

    public RichTable getTenantTable() {
        return m_tenantTable;
    }

    public void setRuleTable(RichTable m_ruleTable) {
        this.m_ruleTable = m_ruleTable;
    }

    public RichTable getRuleTable() {
        return m_ruleTable;
    }


    public void setRemovePopup(RichPopup m_removePopup) {
        this.m_removePopup = m_removePopup;
    }

    public RichPopup getRemovePopup() {
        return m_removePopup;
    }
}
