/*
 * Backs a JSF page that shows a hierarchy of consumer groups for one report cycle and lets the
 * user add, rename, move, deactivate and assign groups, search the tree, and open report and
 * charge views. Shared page state lives in the page-flow-scoped model bean from
 * getConsumerPageModel, while this bean keeps bound UI components and a few local values. Most
 * edit handlers fill the parameter map of a named operation binding, execute it, call commit, show
 * a message, then null the model's tree model and call resetTreeModel before adding the viewer as
 * a partial target. Search trims the displayed tree to a path ending at an anchor node. Link
 * listeners put parameters into the shared CBABean and navigate to report pages.
 */
package oracle.sysman.cat.cba.view;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.faces.bi.component.hierarchyViewer.UIHierarchyViewer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Date;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cba.CBAUiUtil;
import oracle.sysman.cat.cba.model.ConsumerHierarchyPageModelBean;
import oracle.sysman.cat.cba.model.tree.ConsumerNode;
import oracle.sysman.cat.cba.model.tree.ConsumerTreeModel;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.cat.cba.model.CBABean;

import org.apache.myfaces.trinidad.component.UIXSwitcher;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Calls getBindings, executeOperationBinding, getMsgString, getFormatedMsg and getLocale, and logs
 * through s_log, none of which are declared here, so they come from CBAPageViewBean.
 */
public class ConsumerHierarchyPageViewBean extends CBAPageViewBean {

    private RichSelectOneChoice reportCycleSelectOneChoice;

    /**
     * Consumer ID picked in the search field. performSearch looks it up among the tree model's
     * added nodes, and ClearSearchListener sets it back to null.
     */
    private BigDecimal selectedSearchResult;
    private boolean disableAdd;
    /**
     * Radio for the parent in the add dialog. Its setter seeds the value with "root" or the
     * selected group's ID.
     */
    private RichSelectOneRadio addDialogLevel;
    /**
     * Radio for the target in the move dialog. Its setter seeds the value with "root" or the move
     * target's ID.
     */
    private RichSelectOneRadio moveDialogLevel;
    private RichTable consumerTable;
    private UIXSwitcher switcher;
    private RichOutputText searchOutputText;
    /**
     * Serves both as the customizer name and as the property key under which the chosen view type
     * ("list" or "tree") is stored.
     */
    private static String MDS_CUSTOMIZER = "cat-cba-cost-center-view";

    private UIHierarchyViewer hierarchyViewer;
    /**
     * Parent ID used when a group is placed at the top level. setParent uses it for a null parent,
     * the add dialog uses it for the "root" choice, and the move handler uses it as the default
     * target.
     */
    private int topNodeID = 998;
    private RichPopup userPopup;

    

    private RichPopup chargeSummaryPopup;
    private UIComponent chargeDisplayPanelLabel;
    private RichSelectOneChoice resourceCategorySOC;


    /**
     * Receives the parameter maps that the report and entity link listeners build before they
     * navigate away.
     */
    private CBABean cbaBean;

    private String level;

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
    
    public void setCbaBean(CBABean cbaBean) {
        this.cbaBean = cbaBean;
    }

    public CBABean getCbaBean() {
        return cbaBean;
    }    
    /**
     * Resolves the EL variable on every call, so all handlers read and write the same
     * page-flow-scoped model instance rather than fields of this bean.
     */
    public ConsumerHierarchyPageModelBean getConsumerPageModel() {

        return (ConsumerHierarchyPageModelBean) AdfUtil.resolveVariable("pageFlowScope.consumerHierarchyModel");


    }
    
    public ConsumerHierarchyPageViewBean() {
        super();
    }

    /**
     * Prepares the page on entry. It drops any tree model so the tree is rebuilt, installs a fresh
     * empty disclosed-row set, and restores the stored view type.
     */
    public void initConsumerPage() {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        consumerPageModel.setTreeModel(null);
        RowKeySet disclosedKeys = new RowKeySetImpl();
        consumerPageModel.setDisclosedRowKeySet(disclosedKeys);
        consumerPageModel.getDisclosedRowKeySet().clear();
        // load stored view type
        Properties p = EMCustomizationFactory.getFactory().getCustomizer(MDS_CUSTOMIZER);
        // When no view type has been stored yet, the page opens in list view.
        consumerPageModel.setViewType(p.getProperty(MDS_CUSTOMIZER, "list"));

    }

    /**
     * Builds the root the viewer displays. In search mode it reshapes the already loaded tree
     * around the anchor node. Otherwise it reloads all data through loadConsumerData, takes the
     * full root, and discloses only the top level. Callers set the model's tree model to null
     * first, so the next tree-model read starts from the root stored here.
     */
    public void resetTreeModel() {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        ConsumerNode root = null;
        getHierarchyViewer();
        // Search mode reuses the loaded ConsumerTreeModel and does not query again. This is why
        // search only works after a normal load has filled the model.
        if (consumerPageModel.isSearch()) {
            new RowKeySetTreeImpl();
           
            ConsumerTreeModel consumerTreeModel = consumerPageModel.getConsumerTreeModel();
            // get anchor
            root = consumerTreeModel.getAnchorNode();
            // keep only the anchor's direct children, drop their descendants
            ArrayList<ConsumerNode> childList = root.getChildren();
            // Clears each direct child's own child list, so only one level shows below the anchor.
            // Example: anchor C with children D and E, where D has child F, displays C > {D, E}
            // with F gone.
            Iterator it = childList.iterator();
            while (it.hasNext()) {
                ConsumerNode child = (ConsumerNode) it.next();
                child.getChildren().clear();
            }

            // rebuild the path up to the top as single-child copies of the ancestors
            ConsumerNode parent;
            // Walks up from the anchor and replaces each ancestor with a clone whose only child is
            // the node below it. The result is a single chain from the top to the anchor. Example:
            // path A > B > C gives A' > B' > C, with B's other children hidden.
            while (root.getParent() != null) {
                parent = null;
                try {
                    parent = (ConsumerNode) root.getParent().clone();
                } catch (Exception e) {
                    // If cloning fails, the ancestors built so far are dropped and the displayed
                    // tree starts at the anchor itself.
                    root = consumerTreeModel.getAnchorNode();
                    break;
                }
                parent.getChildren().clear();
                parent.getChildren().add(root);
                root = parent;
            }
            consumerPageModel.setRoot(root);
            
            return;
        }

       
        // With null names and values the binding runs with whatever parameters it already holds.
        // Its result is cast to ConsumerTreeModel and replaces the model's tree data.
        consumerPageModel.setConsumerTreeModel((ConsumerTreeModel) executeOperationBinding("loadConsumerData", null, null));

        ConsumerTreeModel consumerTreeModel = consumerPageModel.getConsumerTreeModel();
        root = consumerTreeModel.getRootNode();
      
        consumerPageModel.setRoot(root);
        // Leaves only the first level expanded after a full reload.
        resetDisclosedRowKeys();
    }

    /**
     * Switches the page to another report cycle. It fetches the cycle's start date, end date and
     * period ID through getReportCycle, stores them in the model, marks past cycles read-only, and
     * rebuilds the tree for the new cycle.
     */
    public void reportCycleValueChangeHandler(ValueChangeEvent valueChangeEvent) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        RichSelectOneChoice reportCycle = getReportCycleSelectOneChoice();
        // Reads the bound component's value rather than the event's new value. The select-one
        // choice must therefore hold an Integer index.
        Integer index = (Integer) reportCycle.getValue();
       
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        OperationBinding query = bindings.getOperationBinding("getReportCycle");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        // push values
        paramsMap.put("index", index);
        // do it
        Map result = (Map) query.execute();
        // Errors are only logged at finest level, and the method still goes on to read the
        // returned map.
        if (!query.getErrors().isEmpty()) {
            s_log.finest("Failed: getReportCycle" + query.getErrors().toString());
        }

       
        Date startDate = (Date) result.get("StartDate");
       
        Date endDate = (Date) result.get("EndDate");
        oracle.jbo.domain.Number periodId = (oracle.jbo.domain.Number) result.get("PeriodId");
        // store the selected report cycle in the model
        consumerPageModel.setReportCycleStartDate(startDate);
        consumerPageModel.setReportCycleEndDate(endDate);
        consumerPageModel.setReportChargePeriodId(periodId);

        // a report cycle that has already ended is read-only
        long endDateInSec = endDate.dateValue().getTime();
        long currDateInSec = new Date(Date.getCurrentDate()).dateValue().getTime();

        if (currDateInSec > endDateInSec) {
            consumerPageModel.setLatestReportCycle(false);
            // you cannot delete users
            consumerPageModel.setDisabled(true);
            // cannot change/assign users to consumer groups
            consumerPageModel.setDisabledAssign(true);
        } else {
           // For the current cycle only the latest flag is set. The disabled flags keep their
           // values until a selection handler recomputes them from isLatestReportCycle.
           consumerPageModel.setLatestReportCycle(true);
        }

        consumerPageModel.setTreeModel(null);
        resetTreeModel();

    }

    public void setReportCycleSelectOneChoice(RichSelectOneChoice reportCycleSelectOneChoice) {
        this.reportCycleSelectOneChoice = reportCycleSelectOneChoice;
    }

    public RichSelectOneChoice getReportCycleSelectOneChoice() {
        return reportCycleSelectOneChoice;
    }

    /**
     * Handles a click in the hierarchy. It resolves the first newly selected key to a
     * ConsumerNode, records the node's depth, copies its details into the selected-group and
     * move-source fields, and decides whether edit actions are enabled. If the added set is null
     * or empty, node stays null and the model is left untouched.
     */
    public void selectTreeNode(SelectionEvent selectionEvent) {
        String level;
        ConsumerHierarchyPageModelBean consumerModel = getConsumerPageModel();
        RowKeySet selectedNodes = selectionEvent.getAddedSet();
        TreeModel tModel = consumerModel.getTreeModel();
        Object key = null;
        ConsumerNode node = null;

        if (selectedNodes != null) {
            Iterator iterator = selectedNodes.iterator();
            if (iterator.hasNext()) {
                // Tree Uses List and we get a list
                Object selectedN = iterator.next();
                // Moves the tree model's currency to the selected key so that getRowData returns
                // that node.
                tModel.setRowKey(selectedN);
                node = (ConsumerNode) tModel.getRowData();
                key = selectedN;
                // Tree row keys are index paths held in a List, so the path length is the depth.
                // Example: key [0, 2] stores level "2".
                List l = (List) key;
                level = Integer.toString(l.size());
                consumerModel.setLevel(level);
            }
        }
        if (node != null) {
            // remember it
            BigDecimal consumerGroupId = node.getConsumerID();
            consumerModel.setSelectedConsumerGroupId(consumerGroupId);
            consumerModel.setSelectedConsumerGroupDisplayName(node.getDisplayName());
            consumerModel.setSelectedConsumerGroupName(node.getConsumerName());
            consumerModel.setSelectedConsumerGroupEmail(node.getEmail());
            consumerModel.setSelectedConsumerGroupNodeKey(key);
            // Also stored as the selected consumer, the same field that a user-table selection
            // writes, so the last selection of either kind wins.
            consumerModel.setSelectedConsumerId(consumerGroupId);

            // Clears any earlier move target. This makes setMoveDialogLevel seed the move radio
            // with "root" for the new source.
            consumerModel.setMoveDialogSelectedConsumerGroupId(null);
            consumerModel.setMoveDialogSourceNodeKey(key);
            // set the creationcategory
            String creationCategory = node.getCreationCategory();
            // Groups with creation category "ldap" or "internal", in any letter case, can never be
            // edited. Other groups can be edited only in the latest report cycle.
            if ("ldap".equalsIgnoreCase(creationCategory) || "internal".equalsIgnoreCase(creationCategory)) {
                consumerModel.setDisabled(true);
            } else {
                if (consumerModel.isLatestReportCycle()) {
                    consumerModel.setDisabled(false);
                } else {
                    consumerModel.setDisabled(true);
                }
            }
            // You cannot assign users to consumer groups
            consumerModel.setDisabledAssign(true);

            ConsumerTreeModel consumerTreeModel = consumerModel.getConsumerTreeModel();
            consumerTreeModel.setSelectedNode(node);

        }
    }

    /**
     * Handles a row click in the user table. It records the row key for the assign dialog, copies
     * the user's ID and display name, and enables assign only for a non-"ldap" user in the latest
     * cycle. It expects at least one selected row, because next is called on the iterator without
     * a check.
     */
    public void consumerTableSelectionHandler(SelectionEvent selectionEvent) {
       
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        RichTable richTable = (RichTable) selectionEvent.getSource();
      
        RowKeySet rowKeySet = richTable.getSelectedRowKeys();
        Object key = rowKeySet.iterator().next();

        // Makes the clicked row current so that getRowData returns its binding.
        richTable.setRowKey(key);
        // The key is kept so assignConsumerGroupDialogHandler can make this row current again
        // after the selection is cleared below.
        consumerPageModel.setAssignDialogSourceNodeKey(key);
        JUCtrlHierNodeBinding consumerRow = (JUCtrlHierNodeBinding) richTable.getRowData();
        if (consumerRow != null) {
            consumerPageModel.setSelectedConsumerId((BigDecimal) consumerRow.getAttribute("ConsumerId"));
            consumerPageModel.setSelectedConsumerDisplayName((String) consumerRow.getAttribute("DisplayName"));
            String creationCategory = (String) consumerRow.getAttribute("CreationCategory");
            // This check is case-sensitive and tests only "ldap", unlike the tree handler, which
            // also blocks "internal" and ignores case.
            if ("ldap".equals(creationCategory)) {
                consumerPageModel.setDisabledAssign(true);
            } else {
                if (consumerPageModel.isLatestReportCycle()) {
                    consumerPageModel.setDisabledAssign(false);
                } else {
                    consumerPageModel.setDisabledAssign(true);
                }
            }
        }
        // Clears the table selection. A later click on the same row then fires a selection event
        // again, and the stored key remains the only record of the choice.
        richTable.getSelectedRowKeys().clear();
        
    }

    /**
     * Runs the Commit binding and returns its result cast to Exception. Callers treat null as
     * success and show the message of any non-null result.
     */
    public Exception commit() {
       DCBindingContainer bindings = (DCBindingContainer) getBindings();
       OperationBinding query = bindings.getOperationBinding("Commit");
       Exception e = (Exception)query.execute();
       return e;        
    }

    /**
     * Re-parents one consumer through the setParent binding and commits right away. A null parent
     * means the top level (topNodeID), and a null start date means the current report cycle's
     * start date. A commit failure is shown as an error dialog. Callers that loop over children
     * therefore commit once per child.
     */
    public void setParent(BigDecimal consumerId, BigDecimal parentId,Date startDate) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        if (parentId == null) {
            parentId = new BigDecimal(topNodeID);
        }
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        OperationBinding query = bindings.getOperationBinding("setParent");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        // push values
        paramsMap.put("consumerId", consumerId);
        paramsMap.put("parentId", parentId);
        if (startDate == null)
        	paramsMap.put("startDate", consumerPageModel.getReportCycleStartDate());
        else
        	paramsMap.put("startDate", startDate);
       
        // do it
        query.execute();
        if (!query.getErrors().isEmpty()) {
            s_log.finest("Failed: setParent" + consumerId + query.getErrors().toString());
        }
        // Because this commit runs on every call, children re-parented in a loop are each
        // committed before the caller's own final commit.
        Exception e = commit();        
        if (e != null) {            
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            return;
        }
    }

    /**
     * Removes one consumer through the removeUser binding without committing, and returns whether
     * the binding reported success. On failure it shows C_DELETE_ERROR_MSG and returns false
     * before the error check below.
     */
    public boolean removeConsumer(BigDecimal consumerId) {
       
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        OperationBinding query = bindings.getOperationBinding("removeUser");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        // push values
        paramsMap.put("consumerId", consumerId);
        // execute sql
        boolean success = (Boolean) query.execute();
        if (!success) {
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, getMsgString("C_DELETE_ERROR_MSG"));
            return success;
        }
        // Binding errors are only logged, and only when the returned flag was true.
        if (!query.getErrors().isEmpty()) {
            s_log.finest("Failed: removeUser" + consumerId + query.getErrors().toString());
        }
        
        return success;
    }
    
    /**
     * Closes a consumer's current association through the endAssociation binding without
     * committing. The caller supplies the association's start date, and the end date is taken from
     * the report cycle.
     */
    public void endAssociation(BigDecimal consumerId, Date startedDate) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();

        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        OperationBinding query = bindings.getOperationBinding("endAssociation");
        // The association ends on the start date of the selected report cycle, not on today's
        // date. A copy of that date is passed to the binding.
        Date endDate = new Date(consumerPageModel.getReportCycleStartDate());
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        // push values
        paramsMap.put("consumerId", consumerId);
        paramsMap.put("startDate", startedDate);
        paramsMap.put("endDate", endDate);
        // execute sql
        query.execute();        
        if (!query.getErrors().isEmpty()) {
            s_log.finest("Failed: endAssociation" + consumerId + query.getErrors().toString());
        }        
    }

  

    
    /**
     * Finds the deepest shared ancestor ID of two nodes. It builds each node's root-first ID path
     * and scans them position by position. It returns the ID just before the first difference, or
     * the last ID of the shorter path when one path is a prefix of the other. Example: source [1,
     * 5, 7] and target [1, 5, 7, 9] give 7, the source's own ID, which shows the target sits under
     * the source. A null node gives an empty path and therefore null.
     */
    public BigDecimal getLeastCommonAncestor(ConsumerNode sourceId, ConsumerNode targetId) {

        List<BigDecimal> sourceParentIdHierList = new ArrayList<BigDecimal>();
        List<BigDecimal> targetParentIdHierList = new ArrayList<BigDecimal>();
        
        getParentHierarchy(sourceId,sourceParentIdHierList);
        getParentHierarchy(targetId,targetParentIdHierList);
        
        int length = Math.min(sourceParentIdHierList.size(), targetParentIdHierList.size());
        
        if (length == 0)
            return null;

        for (int i =0; i< length; i++) {
            if (sourceParentIdHierList.get(i) != targetParentIdHierList.get(i)) {
                return sourceParentIdHierList.get(i-1);
            }
        }
        return sourceParentIdHierList.get(length-1);
        
    }

    /**
     * Recurses to the parent before adding the node's own ID, so the list ends up ordered from the
     * topmost ancestor down to the node. Example: C under B under A gives [A, B, C]. A null node
     * adds nothing.
     */
    public void getParentHierarchy(ConsumerNode node, List list) {
        if (node == null)
            return;
        getParentHierarchy(node.getParent(), list);
        list.add(node.getConsumerID());        
    }
    /**
     * Handles OK in the add dialog. It resolves the parent, runs addConsumer with the dialog's
     * name, display name and email, and commits. It then either reports the failure or confirms,
     * clears the dialog fields, leaves search mode and rebuilds the tree.
     */
    public void addConsumerGroupDialogHandler(DialogEvent dialogEvent) {
        

        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        
        // Calls equals on the radio selection, which must therefore be non-null. The "root" choice
        // is replaced with the string form of topNodeID, so "root" itself is never sent as a
        // parent.
        if (consumerPageModel.getAddDialogConsumerGroupRadioSelected().equals("root")) {
            consumerPageModel.setAddDialogConsumerGroupRadioSelected(String.valueOf(topNodeID));
        } else {
            // With a group chosen rather than "root", a group must also have been picked in the
            // add-dialog tree. Otherwise the dialog shows C_ADD_PARENT_ERROR and nothing is added.
            if (consumerPageModel.getAddDialogSelectedConsumerGroupId() == null) {
                String message = getMsgString("C_ADD_PARENT_ERROR");
                CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null,message);
                return;
            }
        }
        
        // Add CLick
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        OperationBinding query = bindings.getOperationBinding("addConsumer");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        // push values
        paramsMap.put("consumerName", consumerPageModel.getAddDialogConsumerGroupName());
        paramsMap.put("displayName", consumerPageModel.getAddDialogConsumerGroupDisplayName());
        paramsMap.put("email", consumerPageModel.getAddDialogConsumerGroupEmail());
        // The parent sent is the radio selection itself. After the root case above this is the
        // string form of topNodeID, otherwise the group value set on the radio.
        paramsMap.put("parentId", consumerPageModel.getAddDialogConsumerGroupRadioSelected());
        paramsMap.put("startDate", consumerPageModel.getReportCycleStartDate());
        // execute
        query.execute();
        if (!query.getErrors().isEmpty()) {
            s_log.finest("Failed: addConsumer" + query.getErrors().toString());
        }
        // commit the changes
        Exception e = commit();       
        MessageFormat msgFormat = null;
        Object[] args = null;
        String message = null;
        // A commit whose cause message contains "ORA-00001" gets the specific C_ADD_FAILED message
        // naming the group. Any other commit exception shows its raw message in the next block.
        if ((e != null) && (e.getCause() != null)&&(e.getCause().getMessage().indexOf("ORA-00001") != -1)) {
            s_log.finest("Failed: commit" + e.getMessage());

            // The pattern is formatted in the page locale, and the single argument, the entered
            // group name, fills its first placeholder.
            msgFormat = new MessageFormat(getMsgString("C_ADD_FAILED"), getLocale());
            args = new Object[] { consumerPageModel.getAddDialogConsumerGroupName() };
            message = msgFormat.format(args);
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
            return;
        }

        if (e != null) {            
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            return;
        }

        // raise a dialog       
        String msg = getFormatedMsg("C_COST_CENTER_ADDED", new Object[] { consumerPageModel.getAddDialogConsumerGroupDisplayName() });        
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");     
        // The dialog fields are cleared so that the next add starts empty.
        consumerPageModel.setAddDialogConsumerGroupDisplayName(null);
        consumerPageModel.setAddDialogConsumerGroupEmail(null);
        consumerPageModel.setAddDialogConsumerGroupName(null);        
        consumerPageModel.setTreeModel(null);
        // Search mode is cleared before the rebuild, so resetTreeModel reloads everything and the
        // new group appears in the full tree.
        consumerPageModel.setSearch(false);
        resetTreeModel();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getHierarchyViewer());

    }

    /**
     * Records the group chosen in the add dialog's tree. It also sets the parent radio to that
     * group's ID so the radio no longer shows "root", then clears the tree selection so the same
     * row can be picked again.
     */
    public void addDialogTreeSelectionHandler(SelectionEvent selectionEvent) {
               
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        RichTree richTree = (RichTree) selectionEvent.getSource();
        RowKeySet rowKeySet = richTree.getSelectedRowKeys();
        Object key = rowKeySet.iterator().next();
        richTree.setRowKey(key);
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) richTree.getRowData();
        BigDecimal consumerGroupId = (BigDecimal) node.getAttribute("ConsumerId");
        consumerPageModel.setAddDialogSelectedConsumerGroupId(consumerGroupId);
        consumerPageModel.setAddDialogSelectedConsumerGroupDisplayName((String) node.getAttribute("DisplayName"));
        getAddDialogLevel().setValue(consumerGroupId);
        richTree.getSelectedRowKeys().clear();
        
    }

    /**
     * Handles OK in the deactivate dialog for the group selected in the viewer. In the plain mode
     * the group's direct children move up to its parent. In the organization mode deactivateOrg
     * removes the whole subtree first. The group's association is then ended and the group
     * removed, followed by a commit, a confirmation and a full rebuild that clears the selection.
     */
    public void deactivateConsumerGroupDialogHandler(DialogEvent dialogEvent) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        UIHierarchyViewer hv = getHierarchyViewer();
        RowKeySet rowKeySet = hv.getSelectedRowKeys();
        Object key = rowKeySet.iterator().next();
        hv.setRowKey(key);
        ConsumerNode node = (ConsumerNode) hv.getRowData();
        BigDecimal sourceConsumerGroupId = node.getConsumerID();
        Date startedDate = node.getStartDate();
        boolean success = true;
        // Chooses between the two modes: false moves the children up one level, true deletes them
        // along with the group.
        boolean isOrgDeactivate = consumerPageModel.isDeactivateDialogOrgdeactivate();
       
        if (!isOrgDeactivate) {

            ConsumerNode parentNode = node.getParent();
            
            List childrenNodes = node.getChildren();
            if (childrenNodes != null) {
                Iterator iter = childrenNodes.iterator();
                while (iter.hasNext()) {
                    ConsumerNode cNode = (ConsumerNode) iter.next();
                    // Each child keeps its own start date while taking the removed group's parent
                    // as its new parent. Each of these calls commits.
                    setParent(cNode.getConsumerID(), parentNode.getConsumerID(),cNode.getStartDate());
                }
                // The hierarchy view object is re-queried once after all children are moved, and
                // only when a child list exists.
                executeOperationBinding("ExecuteHierarchyConsumerGroupVO");
            }
        } else {
            success = deactivateOrg(node, true);
        }

        // success can only be false after a removal failed inside deactivateOrg. The group itself
        // is then kept, but the commit below still runs.
        if (success) {
            endAssociation(sourceConsumerGroupId,startedDate);
            removeConsumer(sourceConsumerGroupId);
        }
        Exception e = commit();        
        if (e != null) {            
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            return;
        }
        // raise a dialog box
        String msg = getFormatedMsg("C_COST_CENTER_REMOVED", new Object[] { consumerPageModel.getSelectedConsumerGroupDisplayName() }); 
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
        // The viewer selection and the model's selected group are cleared because the selected
        // group no longer exists.
        hv.setSelectedRowKeys(null);
        consumerPageModel.setDisabled(true);
        consumerPageModel.setSelectedConsumerGroupId(null);
        // lets clear the displayName value and tree will deselect.
        consumerPageModel.setSelectedConsumerGroupDisplayName(null);
        consumerPageModel.setTreeModel(null);
        consumerPageModel.setSearch(false);
        resetTreeModel();
        AdfFacesContext.getCurrentInstance().addPartialTarget(hv);

    }

    /**
     * Deletes every descendant of node, depth first, so each child's subtree is gone before that
     * child itself. Each child's association is ended with its parent's start date, and the method
     * returns false at the first removal that fails. It neither touches node itself nor commits.
     * Example: A > B > C called on A ends and removes C (using B's start date), then B (using A's
     * start date).
     */
    public boolean deactivateOrg(ConsumerNode node, boolean success) {
        if (!success)
            return false;
        List childrenNodes = node.getChildren();
        if (childrenNodes != null) {
            Iterator iter = childrenNodes.iterator();
            while (iter.hasNext()) {
                ConsumerNode childNode = (ConsumerNode) iter.next();
                deactivateOrg(childNode, true );
                endAssociation(childNode.getConsumerID(),node.getStartDate());
                success = removeConsumer(childNode.getConsumerID());
                if (!success)
                    return success;
            }
        }
        return success;
    }

    /**
     * Handles OK in the move dialog. The source is the viewer's selected node, and the target is
     * looked up by the dialog's chosen group ID, with the top level as the default. The method
     * re-parents as needed, re-queries, commits, confirms and rebuilds the full tree.
     */
    public void moveConsumerGroupDialogHandler(DialogEvent dialogEvent) {
       
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        UIHierarchyViewer hv = getHierarchyViewer();
        RowKeySet rowKeySet = hv.getSelectedRowKeys();
        Object key = rowKeySet.iterator().next();
        hv.setRowKey(key);
        ConsumerNode sourceNode = (ConsumerNode) hv.getRowData();

        ConsumerTreeModel ctm = consumerPageModel.getConsumerTreeModel();
        // Nodes are found by consumer ID in the tree model's map of added nodes. A chosen ID not
        // in that map yields a null target.
        HashMap<BigDecimal, ConsumerNode> nodeList = ctm.getAddedNodesByID();
        ConsumerNode targetNode =
            nodeList.get(consumerPageModel.getMoveDialogSelectedConsumerGroupId());

        BigDecimal sourceConsumerGroupId = sourceNode.getConsumerID();
        // Lets assume the root Node ID as top node ID
        BigDecimal targetConsumerGroupId = new BigDecimal(topNodeID);
        Date startedDate = sourceNode.getStartDate();
        
        // Move Click
        if (!consumerPageModel.getMoveDialogConsumerGroupRadioSelected().equals("root")) {
            if (targetNode == null) {
                String message = getMsgString("C_ADD_PARENT_ERROR");
                CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null,message);
                return;
            }
            // else nodeList has the target id
            targetConsumerGroupId = targetNode.getConsumerID();
        }
        // The references are compared, so this check fires when the target ID is the same
        // BigDecimal object as the source's ID.
        if (sourceConsumerGroupId == targetConsumerGroupId) {
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, getMsgString("C_MOVE_ERROR"));         
            return;
        }

        boolean isOrgMove = consumerPageModel.isMoveDialogOrgMove();
       
        // The children stay behind, attached to the source's old parent, in two cases: when the
        // target lies inside the source's subtree (the common ancestor is the source), or when
        // only the group moves. An organization move to elsewhere keeps the children under the
        // source. Example: source 5 and target 9 on path [1, 5, 7, 9] gives ancestor 5, so 5's
        // children first move up to 1.
        if ((getLeastCommonAncestor(sourceNode, targetNode) == sourceConsumerGroupId) || (isOrgMove == false)) {
            // target lies below the source, or only the source itself moves:
            // the source's children move to where the source belongs
            ConsumerNode parentNode = sourceNode.getParent();
            List childrenNodes = sourceNode.getChildren();
            if (childrenNodes != null) {
                Iterator iter = childrenNodes.iterator();
                while (iter.hasNext()) {
                    ConsumerNode node = (ConsumerNode) iter.next();
                    setParent(node.getConsumerID(), parentNode.getConsumerID(),node.getStartDate());
                }
            }
        }
        // The source keeps its original start date under the new parent, and this call commits on
        // its own.
        setParent(sourceConsumerGroupId, targetConsumerGroupId, startedDate);        
        executeOperationBinding("ExecuteHierarchyConsumerGroupVO");
        Exception e = commit();        
        if (e != null) {            
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            return;
        }
        // raise a dialog box
        String msg = getFormatedMsg("C_COST_CENTER_MOVED", new Object[] { consumerPageModel.getMoveDialogSelectedConsumerGroupDisplayName() }); 
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
        consumerPageModel.setDisabled(true);        
        consumerPageModel.setTreeModel(null);
        consumerPageModel.setSearch(false);
        resetTreeModel();
        AdfFacesContext.getCurrentInstance().addPartialTarget(hv);
        

    }

    /**
     * Records the move target picked in the dialog's tree: its row key, ID and display name. It
     * sets the target radio to that ID, then clears the tree selection so the same row can be
     * chosen again.
     */
    public void moveDialogTreeSelectionHandler(SelectionEvent selectionEvent) {

        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        RichTree richTree = (RichTree) selectionEvent.getSource();
        RowKeySet rowKeySet = richTree.getSelectedRowKeys();
        Object key = rowKeySet.iterator().next();
        richTree.setRowKey(key);
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) richTree.getRowData();
        consumerPageModel.setMoveDialogTargetNodeKey(key);
        BigDecimal consumerGroupId = (BigDecimal) node.getAttribute("ConsumerId");
        consumerPageModel.setMoveDialogSelectedConsumerGroupId(consumerGroupId);
        consumerPageModel.setMoveDialogSelectedConsumerGroupDisplayName((String) node.getAttribute("DisplayName"));
        getMoveDialogLevel().setValue(consumerGroupId);
        

        richTree.getSelectedRowKeys().clear();
    }

    /**
     * Handles OK in the rename dialog for the viewer's selected group. It sends the new name,
     * display name and email through renameConsumer and commits. As in the add handler, a cause
     * message containing "ORA-00001" gets C_RENAME_FAILED with the entered name, and other
     * exceptions show their raw message.
     */
    public void renameConsumerGroupHandler(DialogEvent dialogEvent) {

        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        UIHierarchyViewer hv = getHierarchyViewer();
        RowKeySet rowKeySet = hv.getSelectedRowKeys();
        Object key = rowKeySet.iterator().next();

        hv.setRowKey(key);
        ConsumerNode node = (ConsumerNode) hv.getRowData();

        BigDecimal consumerId = node.getConsumerID();
       
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        OperationBinding query = bindings.getOperationBinding("renameConsumer");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        // push values
        paramsMap.put("consumerId", consumerId);
        paramsMap.put("consumerName", consumerPageModel.getRenameDialogName());
        paramsMap.put("displayName", consumerPageModel.getRenameDialogDisplayName());
        paramsMap.put("email", consumerPageModel.getRenameDialogEmail());
        query.execute();
        if (!query.getErrors().isEmpty()) {
            s_log.finest("Failed: renameConsumer" + query.getErrors().toString());
        }        
        Exception e = commit();       
        MessageFormat msgFormat = null;
        Object[] args = null;
        String message = null;
        if ((e != null) && (e.getCause() != null)&&(e.getCause().getMessage().indexOf("ORA-00001") != -1)) {
            s_log.finest("Failed: commit" + e.getMessage());
            msgFormat = new MessageFormat(getMsgString("C_RENAME_FAILED"), getLocale());
            args = new Object[] { consumerPageModel.getRenameDialogName() };
            message = msgFormat.format(args);
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
            return;
        }

        if (e != null) {            
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            return;
        }
        
        
        // raise a dialog box
        String msg = getFormatedMsg("C_COST_CENTER_RENAMED", new Object[] { consumerPageModel.getRenameDialogDisplayName() });
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
        // After a rename the search is dropped and the full tree reloaded, so the new names show
        // everywhere.
        consumerPageModel.setTreeModel(null);
        consumerPageModel.setSearch(false);
        resetTreeModel();
        AdfFacesContext.getCurrentInstance().addPartialTarget(hv);

    }

 

    /**
     * Focuses the tree on the searched group. The matching node becomes the anchor, search mode is
     * switched on, the path tree is built, and the rows along the path to the anchor are disclosed
     * before the viewer is redrawn. If the ID is not found, the previous anchor stays in use.
     */
    public void performSearch(ActionEvent actionEvent) {
        ConsumerHierarchyPageModelBean consumerModel = getConsumerPageModel();
        UIHierarchyViewer hv = getHierarchyViewer();
       
        ConsumerTreeModel ctm = consumerModel.getConsumerTreeModel();
        HashMap<BigDecimal, ConsumerNode> nodeList = ctm.getAddedNodesByID();
        ConsumerNode node = nodeList.get(getSelectedSearchResult());
        if (node != null)
            ctm.setAnchorNode(node);
        consumerModel.setSearch(true);
        
        // resetTreeModel runs in search mode here, so it trims the loaded tree rather than
        // reloading it. The tree model is nulled afterwards so that setDisclosedKey walks the
        // reshaped tree.
        resetTreeModel();
        consumerModel.setTreeModel(null);

        setDisclosedKey(node);
        // The viewer's local cache is cleared and the viewer added as a partial target so that it
        // redraws from the reshaped tree.
        hv.clearLocalCache();
        AdfFacesContext.getCurrentInstance().addPartialTarget(hv);

    }

    /**
     * Leaves search mode. It clears the chosen result, reloads the full tree, drops the anchor,
     * and collapses the tree to its top level. It then blanks the search field inside the region.
     */
    public void ClearSearchListener(ActionEvent actionEvent) {

        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        UIHierarchyViewer hv = getHierarchyViewer();

        setSelectedSearchResult(null);
        consumerPageModel.setSearch(false);

        consumerPageModel.setTreeModel(null);
        resetTreeModel();       
        // The anchor is cleared only after the rebuild, since the non-search path of
        // resetTreeModel does not read it.
        consumerPageModel.getConsumerTreeModel().setAnchorNode(null);
        resetDisclosedRowKeys();
        hv.clearLocalCache();
        AdfFacesContext.getCurrentInstance().addPartialTarget(hv);

        // get the region
        RichRegion region = (RichRegion) getUIComponent("emT:rCsumer");
        if (region != null) {
            // get the component
            UIComponent comp = getUIComponent(region, "search1");
            if (comp != null) {
                // Setting the value attribute to an empty string and repainting the field makes
                // the search box show empty again.
                comp.getAttributes().put("value", "");
                AdfUtil.addPartialTarget(comp);
            }
        }

    }
    /**
     * Searches from the view root with findComponent, so name is a search expression relative to
     * the root. The result is null when nothing matches.
     */
    private UIComponent getUIComponent(String name) { 
        FacesContext facesCtx = FacesContext.getCurrentInstance(); 
        return facesCtx.getViewRoot().findComponent(name); 
    } 
    /**
     * Depth-first search for a component whose id equals name, ignoring case. Each child's
     * descendants are checked before the child itself. Facets are searched only when the component
     * has no children. The component must not be null, and the method returns null when nothing
     * matches.
     */
    private UIComponent getUIComponent(UIComponent component, String name) {
        if (component != null){
           System.out.println(component.getId());
        }
        List<UIComponent> items = component.getChildren();
        Iterator<UIComponent> facets = component.getFacetsAndChildren();

        if (items.size() > 0) {
            for (UIComponent item : items) {
                UIComponent found = getUIComponent(item, name);
                if (found != null) {
                    return found;
                }
                if (item.getId().equalsIgnoreCase(name))
                    return item;
            }
        } else if (facets.hasNext()) {
            while (facets.hasNext()) {
                UIComponent facet = facets.next();
                UIComponent found = getUIComponent(facet, name);
                if (found != null) {
                    return found;
                }
                if (facet.getId().equalsIgnoreCase(name))
                    return facet;
            }
        }

        return null;
    }
    /**
     * Called when JSF binds the move radio. It seeds the radio with "root" when no move target is
     * chosen, or with the chosen group's ID. Because selectTreeNode clears the target, each newly
     * selected source opens the dialog at "root".
     */
    public void setMoveDialogLevel(RichSelectOneRadio moveDialogLevel) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        if (moveDialogLevel != null) {
            if (consumerPageModel.getMoveDialogSelectedConsumerGroupId() == null) {
                moveDialogLevel.setValue("root");
            } else {
                moveDialogLevel.setValue(consumerPageModel.getMoveDialogSelectedConsumerGroupId());
            }
        }
        this.moveDialogLevel = moveDialogLevel;
    }

    public RichSelectOneRadio getMoveDialogLevel() {
        return moveDialogLevel;
    }

    public void setSelectedSearchResult(BigDecimal selectedSearchResult) {
        this.selectedSearchResult = selectedSearchResult;
    }

    public BigDecimal getSelectedSearchResult() {
        return selectedSearchResult;
    }

    /**
     * Called when JSF binds the add radio. It seeds the radio with "root" when no group is
     * selected in the main tree, or with that group's ID, so adding under the selected group is
     * the default.
     */
    public void setAddDialogLevel(RichSelectOneRadio addDialogLevel) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        if (addDialogLevel != null) {
            if (consumerPageModel.getSelectedConsumerGroupId() == null) {
                addDialogLevel.setValue("root");
           } else {
               addDialogLevel.setValue(consumerPageModel.getSelectedConsumerGroupId());

           }
        }
        this.addDialogLevel = addDialogLevel;
    }

    public RichSelectOneRadio getAddDialogLevel() {
        return addDialogLevel;
    }

    public void setDisableAdd(boolean disableAdd) {
        this.disableAdd = disableAdd;
    }


    /**
     * Computes the add-disabled state from the viewer's current selection. It returns true only
     * when the selected node's ID equals 999, and false when there is no viewer, no selection or
     * no node. Example: selecting the unassigned node gives true, and selecting any other group
     * gives false.
     */
    public boolean isDisableAdd() {

        UIHierarchyViewer hierarchyViewer = getHierarchyViewer();

        if (hierarchyViewer == null)
            return false;
        RowKeySet rowKeySet = hierarchyViewer.getSelectedRowKeys();
        if (rowKeySet == null || rowKeySet.size() == 0)
            return false;
        Object key = null;
        // Each iterator call returns a new iterator, so next here reads the first selected key.
        if (rowKeySet.iterator() != null && rowKeySet.iterator().hasNext())
            key = rowKeySet.iterator().next();
        if (key == null)
            return false;
        hierarchyViewer.setRowKey(key);
        ConsumerNode node = (ConsumerNode) hierarchyViewer.getRowData();
        BigDecimal consumerGroupId = null;
        if (node != null)
            consumerGroupId = node.getConsumerID();
        // The row key is reset so that this getter, which may run during rendering, does not leave
        // the viewer positioned on the selected row.
        hierarchyViewer.setRowKey(null);
        if (consumerGroupId != null && consumerGroupId.intValue() == 999) // unassigned
            return true;
        return false;
    }

    public void setConsumerTable(RichTable consumerTable) {
        this.consumerTable = consumerTable;

    }

    public RichTable getConsumerTable() {
        return consumerTable;
    }

    public void setSwitcher(UIXSwitcher switcher) {
        this.switcher = switcher;
    }

    public UIXSwitcher getSwitcher() {
        return switcher;
    }

    public void setUserPopup(RichPopup userPopup) {
        this.userPopup = userPopup;
    }

    public RichPopup getUserPopup() {
        return userPopup;
    }

    public void setHierarchyViewer(UIHierarchyViewer hierarchyViewer) {
        this.hierarchyViewer = hierarchyViewer;
    }

    /**
     * Returns null until JSF binds the viewer, a case isDisableAdd checks for.
     */
    public UIHierarchyViewer getHierarchyViewer() {
        return hierarchyViewer;
    }

    public void setSearchOutputText(RichOutputText searchOutputText) {
        this.searchOutputText = searchOutputText;
    }

    public RichOutputText getSearchOutputText() {
        return searchOutputText;
    }

    /**
     * Opens the user-detail popup for the group whose link was clicked. The link's "rowKey"
     * attribute holds the ConsumerNode itself. The popup title is C_USER_DETAIL_TITLE, a space and
     * the group's display name. Example: title T and group N give "T N". The clicked ID is stored
     * for the popup's content.
     */
    public void userCountLinkListener(ActionEvent actionEvent) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        ConsumerNode node = (ConsumerNode) comp.getAttributes().get("rowKey");
        BigDecimal clickedId = node.getConsumerID();
        String clickedName = node.getDisplayName();
        String userDetailTitle = getMsgString("C_USER_DETAIL_TITLE");
        consumerPageModel.setUserDetailPopupTitle(userDetailTitle.concat(" ").concat(clickedName));
        consumerPageModel.setClickedGroupId(clickedId);
        RichPopup userPopup = getUserPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        userPopup.show(hints);

    }

    /**
     * Opens the charge-summary popup for the clicked group, built the same way as the user popup.
     * It also stores the group's direct-charge string. chargeDataPopupFetchListener later loads
     * the per-category charges using the stored clicked ID.
     */
    public void chargeSummaryLinkListener(ActionEvent actionEvent) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        ConsumerNode node = (ConsumerNode) comp.getAttributes().get("rowKey");
        BigDecimal clickedId = node.getConsumerID();
        String clickedName = node.getDisplayName();
        String chargeDetailTitle = getMsgString("C_CHARGE_DETAIL_TITLE");
        consumerPageModel.setChargeDetailPopupTitle(chargeDetailTitle.concat(" ").concat(clickedName));
        String clickedConsumerDirectCharge = node.getDirectChargeStr();        
        consumerPageModel.setClickedGroupId(clickedId);
        consumerPageModel.setClickedConsumerDirectCharge(clickedConsumerDirectCharge);
        RichPopup chargePopup = getChargeSummaryPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        chargePopup.show(hints);

    }
    
    /**
     * Returns how many child levels the viewer shows. The default is 5, and in search mode it is
     * the tree model's maximum level, so the whole trimmed path is visible.
     */
    public int getDisplayChildrenLevel(){
    	ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
    	int level = 5;
    	if (consumerPageModel.isSearch()){
    		level = consumerPageModel.getConsumerTreeModel().getMaxLevel();
    	}
    	
    	return level;
    }
    /**
     * Writes the view type into the customizer properties under MDS_CUSTOMIZER, the same entry
     * initConsumerPage reads back, and into the model, which drives the switcher.
     */
    public void changeView(String viewType) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        // save the viewType
        Properties p = EMCustomizationFactory.getFactory().getCustomizer(MDS_CUSTOMIZER);
        p.setProperty(MDS_CUSTOMIZER, String.valueOf(viewType));
        // update the model
        consumerPageModel.setViewType(viewType);        
    }

    /**
     * Switches to list view and repaints the switcher that holds both views.
     */
    public void ChangeToListView(ActionEvent actionEvent) {
        changeView("list");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSwitcher());
    }

    /**
     * Switches to tree view and repaints the switcher that holds both views.
     */
    public void ChangeToTreeView(ActionEvent actionEvent) {
        changeView("tree");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSwitcher());
    }

    /**
     * Discloses every row along the path to the searched node. Starting at the top level, it adds
     * each row key of the current level to the disclosed set. If the target is not at that level,
     * it enters the container of the last row visited. In the single-child chain built by
     * resetTreeModel that row lies on the path. Example: chain A > B > C with C searched discloses
     * A, B and C, then exits one level.
     */
    private void setDisclosedKey(ConsumerNode node) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        consumerPageModel.getDisclosedRowKeySet().clear();
        boolean found = false;
        TreeModel treeModel = consumerPageModel.getTreeModel();
        treeModel.setRowKey(null);
        while (!found) {
            for (int i = 0; i < treeModel.getRowCount(); i++) {
                treeModel.setRowIndex(i);
                consumerPageModel.getDisclosedRowKeySet().add(treeModel.getRowKey());
                ConsumerNode node1 = (ConsumerNode) treeModel.getRowData();
                // A match is a row carrying the searched node's consumer ID. Rows after the match
                // at the same level are still added before the loop ends.
                if (node.getConsumerID() == node1.getConsumerID()) {
                    found = true;
                }
            }
            if (treeModel.isContainer()) {
                treeModel.enterContainer();
            }

        }
        treeModel.exitContainer();
    }

    /**
     * Leaves only the top-level rows disclosed. It clears the set and adds the key of each row at
     * the root level of the current tree model.
     */
    private void resetDisclosedRowKeys() {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        consumerPageModel.getDisclosedRowKeySet().clear();
        TreeModel treeModel = consumerPageModel.getTreeModel();
        treeModel.setRowKey(null);        
        for (int i = 0; i < treeModel.getRowCount(); i++) {
                treeModel.setRowIndex(i);
                consumerPageModel.getDisclosedRowKeySet().add(treeModel.getRowKey());                
            }        
        }

    /**
     * Handles OK in the assign dialog. It re-parents the user chosen in the table under the group
     * chosen in the dialog's tree, keeping the user's own start date. It then re-queries, commits,
     * disables assign again and rebuilds the tree. Unlike the other edit handlers it does not
     * clear the search flag, so in search mode resetTreeModel re-trims the existing tree instead
     * of reloading.
     */
    public void assignConsumerGroupDialogHandler(DialogEvent dialogEvent) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        BigDecimal consumerId = consumerPageModel.getSelectedConsumerId();
        BigDecimal consumerGroupId = consumerPageModel.getAssignDialogSelectedConsumerGroupId();

        if (consumerGroupId == null) {            
                String message = getMsgString("C_ADD_PARENT_ERROR");
                CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);               
            return;
        }
       
        RichTable richTable = getConsumerTable();
        // The table selection was cleared when the row was clicked, so the stored row key is used
        // to make that row current again and read its StartDate.
        richTable.setRowKey(consumerPageModel.getAssignDialogSourceNodeKey());
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) richTable.getRowData();
           
        setParent(consumerId, consumerGroupId, (Date)node.getAttribute("StartDate"));
        executeOperationBinding("ExecuteHierarchyConsumerGroupVO");
        Exception e = commit();                     
        if (e != null) {            
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            return;
        }
        consumerPageModel.setDisabledAssign(true);
        AdfFacesContext.getCurrentInstance().addPartialTarget(richTable);
        consumerPageModel.setTreeModel(null);
        resetTreeModel();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getHierarchyViewer());
    }

    /**
     * Records the group picked in the assign dialog's tree and clears the tree selection so the
     * same row can be picked again.
     */
    public void assignDialogTreeSelectionHandler(SelectionEvent selectionEvent) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        RichTree richTree = (RichTree) selectionEvent.getSource();
        RowKeySet rowKeySet = richTree.getSelectedRowKeys();
        Object key = rowKeySet.iterator().next();
        richTree.setRowKey(key);
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) richTree.getRowData();
        BigDecimal consumerGroupId = (BigDecimal) node.getAttribute("ConsumerId");
        consumerPageModel.setAssignDialogSelectedConsumerGroupId(consumerGroupId);
        
        richTree.getSelectedRowKeys().clear();
    }


    /**
     * Opens the report-entities page for the clicked group's direct members. It puts the group ID,
     * its name, a level one deeper than the total view, the task name and the report cycle's dates
     * and period into the CBABean, then navigates by outcome. The group with ID 999 gets the fixed
     * name "Unassigned Users". Example: a node at level 1 sends level "3".
     */
    public void directConsumerReportEntitiesListener(ActionEvent actionEvent) {
        Map map = new HashMap();
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        ConsumerNode node = (ConsumerNode)comp.getAttributes().get("rowKey");
        BigDecimal clickedId = node.getConsumerID();
        map.put("consumerId", clickedId);
        if(node.getConsumerID().intValue() == 999) {
        map.put("consumerName", "Unassigned Users");
        } else
        map.put("consumerName", node.getConsumerName());
        map.put("level", String.valueOf(node.getLevel()+2));
        map.put("taskName", "directEntities");
        //Send the reportCycleStartDate and ReportCycleEndDate
        map.put("startDate",getConsumerPageModel().getReportCycleStartDate());
        map.put("endDate",getConsumerPageModel().getReportCycleEndDate());
        map.put("periodId",getConsumerPageModel().getReportChargePeriodId());
        getCbaBean().setParamMap(map);
        FacesContext fc = FacesContext.getCurrentInstance(); 
        NavigationHandler nh = fc.getApplication().getNavigationHandler(); 
        nh.handleNavigation(fc,"","goto_consumer_report_entities");
        
        
     
    }
    /**
     * Same navigation as the direct-report listener but for the group's totals. The level is the
     * node's level plus one, and the task name is "totalEntities". Example: a node at level 1
     * sends level "2".
     */
    public void totalConsumerReportEntitiesListener(ActionEvent actionEvent){
        Map map = new HashMap();
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        ConsumerNode node = (ConsumerNode)comp.getAttributes().get("rowKey");
        BigDecimal clickedId = node.getConsumerID();
        map.put("consumerId", clickedId);
        if(node.getConsumerID().intValue() == 999)
        map.put("consumerName", "Unassigned Users");
        else
        map.put("consumerName", node.getConsumerName());
        map.put("level", String.valueOf(node.getLevel()+1));
        map.put("taskName", "totalEntities");
        //Send the reportCycleStartDate and ReportCycleEndDate


        map.put("startDate",getConsumerPageModel().getReportCycleStartDate());
        map.put("endDate",getConsumerPageModel().getReportCycleEndDate());
         map.put("periodId",getConsumerPageModel().getReportChargePeriodId());
        getCbaBean().setParamMap(map);
        FacesContext fc = FacesContext.getCurrentInstance(); 
        NavigationHandler nh = fc.getApplication().getNavigationHandler(); 
        nh.handleNavigation(fc,"","goto_consumer_report_entities");
        
    }

    /**
     * Opens the consumer-entities page for the clicked group's own entities. It marks the node as
     * current in the tree model and sends includeMembers as Boolean false. isCheckBox is sent as
     * the string "false".
     */
    public void directConsumerEntitiesListener(ActionEvent ae) {
        Map map = new HashMap();
        RichCommandLink comp = (RichCommandLink) ae.getComponent();
        ConsumerNode node = (ConsumerNode) comp.getAttributes().get("rowKey");
        getConsumerPageModel().getConsumerTreeModel().setCurrentNode(node);
        BigDecimal clickedId = node.getConsumerID();
        map.put("consumerId", clickedId);
        map.put("isCheckBox", "false");
        map.put("includeMembers",false);
        map.put("startDate",getConsumerPageModel().getReportCycleStartDate());
        map.put("endDate",getConsumerPageModel().getReportCycleEndDate());
        getCbaBean().setParamMap(map);
        FacesContext fc = FacesContext.getCurrentInstance(); 
        NavigationHandler nh = fc.getApplication().getNavigationHandler(); 
        nh.handleNavigation(fc,"","goto_direct_consumer_entities");      
    }

    /**
     * Opens the same entities page as the direct listener but with includeMembers true. It also
     * passes the whole ConsumerTreeModel so the receiving page can reach the group's members.
     */
    public void totalConsumerEntitiesListener(ActionEvent actionEvent) {
         Map map = new HashMap();
         RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();          
         ConsumerNode node = (ConsumerNode)comp.getAttributes().get("rowKey");
         BigDecimal clickedId = node.getConsumerID();
         getConsumerPageModel().getConsumerTreeModel().setCurrentNode(node);         
        map.put("consumerId", clickedId);
         map.put("isCheckBox", "false");
         map.put("consumerTree", getConsumerPageModel().getConsumerTreeModel());
         map.put("includeMembers",true);
        map.put("startDate",getConsumerPageModel().getReportCycleStartDate());
        map.put("endDate",getConsumerPageModel().getReportCycleEndDate());
         getCbaBean().setParamMap(map);
         FacesContext fc = FacesContext.getCurrentInstance(); 
       NavigationHandler nh = fc.getApplication().getNavigationHandler(); 
        nh.handleNavigation(fc,"","goto_direct_consumer_entities");

    }


    public void setChargeSummaryPopup(RichPopup chargeSummaryPopup) {
        this.chargeSummaryPopup = chargeSummaryPopup;
    }

    public RichPopup getChargeSummaryPopup() {
        return chargeSummaryPopup;
    }

    /**
     * Fills the charge popup when it is fetched. It loads the clicked group's charges for the
     * report cycle, builds one select item per category (label and value both the category name),
     * and preselects a category with its charge. The resource-category choice is then repainted if
     * it is bound.
     */
    public void chargeDataPopupFetchListener(PopupFetchEvent popupFetchEvent) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();


        BigDecimal consumerId = consumerPageModel.getClickedGroupId();
        // load the per-category charges of the clicked consumer for the report cycle
        Map dataMap =
            (Map) executeOperationBinding("loadChargeDataForConsumer", new String[] { "consumerId", "startDate", "endDate" }, new Object[] { consumerId, consumerPageModel.getReportCycleStartDate(), consumerPageModel.getReportCycleEndDate() });

        List<String> categoryListStr = (List) dataMap.get("CategoryList");

        HashMap<String, String> categoryChargeMap = (HashMap) dataMap.get("CategoryChargeMap");

		List<SelectItem> categoryItems = new ArrayList<SelectItem>();
        String initialCategory = "";
        Iterator it = categoryListStr.iterator();
        while ((it != null) && (it.hasNext())) {
            String category = (String) it.next();
            SelectItem item = new SelectItem();
            item.setLabel(category);
            item.setValue(category);

            categoryItems.add(item);           
            // Overwritten on every pass, so the preselected category is the last one in the list.
            // Example: ["CPU", "Storage"] preselects "Storage". An empty list leaves the empty
            // string.
            initialCategory = category;
        }
        consumerPageModel.setChargeCategory(initialCategory);

        // An empty map leaves the previous charge in place. A non-empty map without the
        // preselected category sets the charge to null.
        if (!categoryChargeMap.isEmpty()){
            consumerPageModel.setCategoryCharge(categoryChargeMap.get(initialCategory));
        }
        consumerPageModel.setCategoryList(categoryItems);
        consumerPageModel.setCategoryChargeMap(categoryChargeMap);     
       
        if(getResourceCategorySOC() != null)
            AdfFacesContext.getCurrentInstance().addPartialTarget(getResourceCategorySOC());

    }


    /**
     * Prepares the user-detail popup when it is fetched. It clears any filter typed into the user
     * table and queues a QueryEvent so the table reloads unfiltered each time the popup opens.
     * Assign stays disabled until a row is chosen.
     */
    public void userDetailPopupFetchListener(PopupFetchEvent popupFetchEvent) {

        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        if (consumerTable != null){
            FilterableQueryDescriptor qd = (FilterableQueryDescriptor) consumerTable.getFilterModel();
            if (qd != null && qd.getFilterCriteria() != null) {
                qd.getFilterCriteria().clear();
                consumerTable.queueEvent(new QueryEvent(consumerTable, qd));
            }
        }
        consumerPageModel.setDisabledAssign(true);
        if (consumerTable != null){
            AdfFacesContext.getCurrentInstance().addPartialTarget(consumerTable);
        }
    }

    public void setChargeDisplayPanelLabel(UIComponent chargeDisplayPanelLabel) {
        this.chargeDisplayPanelLabel = chargeDisplayPanelLabel;
    }

    public UIComponent getChargeDisplayPanelLabel() {
        return chargeDisplayPanelLabel;
    }

    /**
     * Shows the charge for the newly chosen resource category. It reads the choice's current value
     * and looks it up in the stored category-charge map. A category without an entry leaves the
     * displayed charge unchanged. The label panel is repainted in either case.
     */
    public void resourceCategoryValueChangeLsitener(ValueChangeEvent valueChangeEvent) {
        ConsumerHierarchyPageModelBean consumerPageModel = getConsumerPageModel();
        RichSelectOneChoice categoryChoice = (RichSelectOneChoice)valueChangeEvent.getComponent();
        String newValue = (String)categoryChoice.getValue();        
        String charge = consumerPageModel.getCategoryChargeMap().get(newValue);
        if(charge !=null){
            consumerPageModel.setCategoryCharge(charge);           
        }
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getChargeDisplayPanelLabel());
    }

    public void setResourceCategorySOC(RichSelectOneChoice resourceCategorySOC) {
        this.resourceCategorySOC = resourceCategorySOC;
    }

    public RichSelectOneChoice getResourceCategorySOC() {
        return resourceCategorySOC;
    }

 
}
