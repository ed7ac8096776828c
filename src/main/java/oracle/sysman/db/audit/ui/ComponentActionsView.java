/*
 * Backs a page that builds a list of component audit rows. The page has a table of added
 * components, an add-component popup with a component selector, an all/not-all actions radio and
 * an action shuttle, and, for "Database Vault", a nested table of object/action pairs. Handlers
 * fetch the shared ComponentActionsPageModel from pageFlowScope when they need it, so the working
 * lists and selections live in that model. This bean keeps only component bindings and three UI
 * flags. Popup fetch listeners prepare the model, value change listeners switch controls and
 * repaint bound components with addPartialTarget, and dialog listeners turn model selections into
 * table rows, after which resetPopup restores the popup defaults.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.audit.bean.AuditPolicy.DvObjectAction;
import oracle.sysman.db.audit.ui.ComponentActionsPageModel.CompTableRow;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ComponentActionsView {

    /**
     * Component bindings stored by the setters below; handlers pass them to addPartialTarget so
     * only those parts of the page are re-rendered.
     */
    private UIComponent        m_compTable;
    private UIComponent        m_actionShuttle;
    private UIComponent        m_radioAction;
    private UIComponent        m_compSelector;
    private UIComponent        m_selectAllRadio;
    private UIComponent 	   m_objTable;
    private UIComponent 	   m_dvObjTable;
    private UIComponent 	   m_dvToolbar;
    private UIComponent 	   m_actionDrop;
    private UIComponent 	   m_objectDrop;
    private UIComponent 	   m_objectText;
    private UIComponent 	   m_objectHintText;
    /**
     * Recomputed by compTypeChange and resetPopup from the model's checkForThisCompActions, and
     * read through isDisableSelectAll.
     */
    private boolean            disableSelectAll = false;
    /**
     * Set to true by the first non-null actionOnChange; only setActionEnabled can set it back to
     * false.
     */
    private boolean            actionEnabled = false;
    /**
     * Set to true in actionChange once the object dropdown has options; this class never clears
     * it.
     */
    private boolean            objectEnabled = false;

    public ComponentActionsView() {
        super();
    }

    /**
     * Records the clicked row as the model's current component, but only when exactly one row is
     * selected; an empty or multi-row selection leaves the model unchanged.
     */
    public void setSelectedComp(SelectionEvent ev) {

        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");
        UIComponent container = ev.getComponent().getParent();
        UIXTable table = (UIXTable)container.findComponent("compTab");

        List tableList = TableUtilBean.getSelectedRowData(ev);

        if (tableList != null && tableList.size() == 1) {
            pageModel.setComponent((CompTableRow)tableList.get(0));
        }
    }

    /**
     * On OK, appends rows built from the popup's choices to the model's added-component list. On
     * any other outcome it only resets the popup.
     */
    public void addNewComponent(DialogEvent ev) {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");

        if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {
            ArrayList<CompTableRow> newList = null;

            pageModel.getAuditPolicyModel().getAuditPolicy();
            // Rows accumulate across popup openings because an existing list is extended in place;
            // a new list is created only when the model has none yet.
            if (pageModel.getAddedCompList() == null) {
                newList = new ArrayList<CompTableRow>();
            } else {
                newList = pageModel.getAddedCompList();
            }

            String component = pageModel.getSelectedComp();
            // With no component chosen, an error is shown and the popup is neither reset nor the
            // table repainted, so the user keeps the current entries.
            if (component == null) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          pageModel.getMssgBundle().getString("NO_COMPS_SELECTED"),
                                          pageModel.getMssgBundle().getString("NO_COMPS_SELECTED"));
            } else {
                // Converted before the branch below, but used only in the "some actions" branch.
                List<String> compPrivs =
                    pageModel.convertShuttleList(pageModel.getSysActionsShuttleList());


                // The "all" choice adds exactly one row per component, whatever the shuttle holds.
                // "XS" is stored under its display name.
                if (pageModel.getNoOfActions().equalsIgnoreCase("all")) {
                    // To Handle XS namespace
                    if ("XS".equalsIgnoreCase(component)) {
                        component = "Real Application Security";
                    }
                    CompTableRow rowObj = pageModel.new CompTableRow(component, "ALL ACTIONS");
                    newList.add(rowObj);
                } else if ("Database Vault".equalsIgnoreCase(component)) {

                    // For Database Vault in "some actions" mode, rows come from the object/action
                    // pairs added through addNewObject rather than from the shuttle.
                    if (pageModel.getAddedObjectActionList() != null && !pageModel.getAddedObjectActionList().isEmpty()) {
                        // Groups object names by action, one row per action. For example, pairs
                        // (SELECT,A), (SELECT,B), (DROP,C) give the rows SELECT on  "A","B" and
                        // DROP on  "C", with two spaces after "on". Row order follows HashMap key
                        // order, not the order the pairs were added.
                        Map<String, StringBuffer> refMap = new HashMap<String, StringBuffer>();
                        for (DvObjectAction ad : pageModel.getAddedObjectActionList()) {
                            StringBuffer actions = refMap.get(ad.getAction());
                            if (actions == null) {
                                actions = new StringBuffer(ad.getAction() + " on ").append(" ");
                                actions.append("\"" + ad.getObjectName() + "\"");
                                refMap.put(ad.getAction(), actions);
                            } else {
                                actions.append(",");
                                actions.append("\"" + ad.getObjectName() + "\"");
                            }
                        }
                        for (String str : refMap.keySet()) {
                            StringBuffer objectActions = refMap.get(str);
                            CompTableRow rowObj = pageModel.new CompTableRow(component, objectActions.toString());
                            newList.add(rowObj);
                        }
                    } else {
                        // After this error, control still reaches the code that stores the
                        // unchanged list and resets the popup.
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                  pageModel.getMssgBundle().getString("MANDATORY_PARAMS_MISSING"),
                                                  pageModel.getMssgBundle().getString("MANDATORY_PARAMS_MISSING"));

                    }
                } else {

                    // A null shuttle result shows an error and returns before resetPopup, so the
                    // popup keeps its selections.
                    if (compPrivs == null) {
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                  pageModel.getMssgBundle().getString("MANDATORY_PARAMS_MISSING"),
                                                  pageModel.getMssgBundle().getString("MANDATORY_PARAMS_MISSING"));
                        return;
                    }
                    if (compPrivs != null) {

                        // One row is added per non-null action, each carrying the same component
                        // name.
                        for (String action : compPrivs) {
                            if (action != null) {
                                // To Handle XS namespace
                                if ("XS".equalsIgnoreCase(component)) {
                                    component = "Real Application Security";
                                }
                                CompTableRow rowObj = pageModel.new CompTableRow(component, action);
                                newList.add(rowObj);
                            }
                        }
                    }
                }
                // The list is written back even when it was extended in place, so a freshly
                // created list also reaches the model.
                pageModel.setAddedCompList(newList);
                resetPopup();
                AdfUtil.addPartialTarget(m_compTable);
            }

        } else {
            resetPopup();
        }
    }


    /**
     * Removes the selected rows of the component table from the model list, moves the model's
     * current component to a neighbouring row, and records removed rows in the model's removed
     * list.
     */
    public void removeComponent(ActionEvent event) {

        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");

        UIComponent container = event.getComponent().getParent();
        UIXTable table = (UIXTable)container.findComponent("compTab");
        ResourceBundle rBundle = pageModel.getMssgBundle();

        RowKeySet rowKeySet = table.getSelectedRowKeys();
        Iterator i = rowKeySet.iterator();
        ArrayList<CompTableRow> compList = pageModel.getAddedCompList();
        int noOfRowsDeleted = 0;

        // An error is shown when there is nothing to remove or no row is selected; the popup is
        // still reset and the table repainted.
        if (compList == null || compList.size() == 0 || rowKeySet.isEmpty()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      pageModel.getMssgBundle().getString("NO_COMPS_SELECTED"),
                                      pageModel.getMssgBundle().getString("NO_COMPS_SELECTED"));
        } else {
            while (i.hasNext()) {
                table.setRowKey(i.next());
                // Each earlier deletion shifts the later rows up by one, so the table's row index
                // is reduced by the count removed so far. Selected rows 1 and 3 first remove index
                // 1, then index 3-1=2, which is the former row 3. The offset holds only when keys
                // arrive in ascending row order.
                int index = table.getRowIndex() - noOfRowsDeleted;
                // An out-of-range index stops the loop; rows already removed in this call stay
                // removed.
                if (index >= compList.size() || index < 0) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                              pageModel.getMssgBundle().getString("NO_COMPS_SELECTED"),
                                              pageModel.getMssgBundle().getString("NO_COMPS_SELECTED"));
                    break;
                }

                // The next row becomes current, or the previous one when removing the last row. A
                // one-row list yields -1.
                int newSelIndex = 0;
                if (index < (compList.size() - 1)) {
                    newSelIndex = index + 1;
                } else {
                    newSelIndex = index - 1;
                }

                // With -1 the list held a single row; the current component is cleared and this
                // branch does not add the row to the removed list.
                if (newSelIndex == -1) {
                    pageModel.setComponent(null);

                } else {
                    pageModel.setComponent(compList.get(newSelIndex));
                    ArrayList<CompTableRow> remList = pageModel.getRemovedCompList();
                    // The removed list is created on first use and written back each time.
                    if (remList == null) {
                        remList = new ArrayList<CompTableRow>();
                    }
                    remList.add(compList.get(index));
                    pageModel.setRemovedCompList(remList);
                }
                // Removal comes after the neighbour and removed row are read, so both lookups use
                // the pre-removal indexes.
                compList.remove(index);
                noOfRowsDeleted++;
            }
        }
        resetPopup();
        AdfUtil.addPartialTarget(table);
    }

    /**
     * "notAll" enables the action shuttle, and "all" clears its selection and disables it. Any
     * other value, including null, leaves the shuttle state alone but still repaints it.
     */
    public void selNoOfActions(ValueChangeEvent ve) {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");

        String newVal = (String)ve.getNewValue();
        if (newVal != null && newVal.equalsIgnoreCase("notAll")) {
            pageModel.setDisableShuttle(false);
        } else if (newVal != null && newVal.equalsIgnoreCase("all")) {
            pageModel.setSysActionsShuttleList(null);
            pageModel.setDisableShuttle(true);
        }
        AdfUtil.addPartialTarget(m_actionShuttle);
    }

    /**
     * On a new component type, recomputes whether "select all" is disabled and hides the
     * system-action radio and shuttle for "Database Vault". It always switches back to "notAll".
     * All related controls are repainted even for a null value.
     */
    public void compTypeChange(ValueChangeEvent ve) {
        if (ve.getNewValue() != null) {
            ComponentActionsPageModel pageModel =
                (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");

            String newCompType = (String)ve.getNewValue();
            disableSelectAll = pageModel.checkForThisCompActions(newCompType);
            if ("Database Vault".equalsIgnoreCase(newCompType)) {
                pageModel.setVisibleSysAction(false);
                pageModel.setVisibleSysActionShuttle(false);
            } else {
                pageModel.setVisibleSysAction(true);
                pageModel.setVisibleSysActionShuttle(true);
            }
            pageModel.setNoOfActions("notAll");
        }
        AdfUtil.addPartialTarget(m_selectAllRadio);
        AdfUtil.addPartialTarget(m_compSelector);
        AdfUtil.addPartialTarget(m_actionShuttle);
        AdfUtil.addPartialTarget(m_radioAction);
        AdfUtil.addPartialTarget(m_dvObjTable);
        AdfUtil.addPartialTarget(m_dvToolbar);
    }

    /**
     * A non-null choice enables the action dropdown and asks the model to narrow the action
     * options to the chosen value. The dropdown is repainted in every case.
     */
    public void actionOnChange(ValueChangeEvent e) throws SQLException {
        if (e.getNewValue() != null) {
            actionEnabled = true;
            ComponentActionsPageModel pageModel =
                (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");
            String newActionOn = (String)e.getNewValue();
            pageModel.setMatchedActionOptions(newActionOn);
        }
        AdfUtil.addPartialTarget(m_actionDrop);

    }

    /**
     * Object options are recomputed first so that isObjectDropVisible reflects the newly chosen
     * action. objectEnabled is set only for a non-null value with at least one option.
     */
    public void actionChange(ValueChangeEvent e) throws SQLException {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");
        pageModel.setMatchedObjectOptions();

        if (e.getNewValue() != null && isObjectDropVisible()) {
            objectEnabled = true;
        }
        // The dropdown is repainted only when it has options; the text and hint fields are
        // repainted every time.
        if (isObjectDropVisible()) {
            AdfUtil.addPartialTarget(m_objectDrop);
        }
        AdfUtil.addPartialTarget(m_objectText);
        AdfUtil.addPartialTarget(m_objectHintText);

    }

    /**
     * Sets system-action visibility from the currently selected component, as compTypeChange does.
     * It also drops pending object/action pairs so pairs from an earlier popup are not reused by
     * addNewComponent.
     */
    public void initializeAddCompPopup(PopupFetchEvent ve) throws SQLException {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");

        if ("Database Vault".equalsIgnoreCase(pageModel.getSelectedComp())) {
            pageModel.setVisibleSysAction(false);
            pageModel.setVisibleSysActionShuttle(false);
        } else {
            pageModel.setVisibleSysAction(true);
            pageModel.setVisibleSysActionShuttle(true);
        }
        pageModel.setAddedObjectActionList(null);
    }

    /**
     * Clears both object inputs so that addNewObject's check for a missing object starts from an
     * empty state.
     */
    public void initializeAddObj(PopupFetchEvent ve) {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");
        pageModel.setSelObject(null);
        pageModel.setSelObjectPop(null);
    }


    /**
     * Stores the component table that addNewComponent repaints after adding rows.
     */
    public void setCompTable(UIComponent m_compTable) {
        this.m_compTable = m_compTable;
    }

    public UIComponent getCompTable() {
        return m_compTable;
    }

    /**
     * Restores the add-component popup to its defaults: "Standard" component, empty shuttle in
     * "notAll" mode with the shuttle and action choice enabled.
     */
    public void resetPopup() {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");
        pageModel.setDisableSelForActions(false);
        pageModel.setSelectedComp("Standard");
        pageModel.setSysActionsShuttleList(null);
        pageModel.setNoOfActions("notAll");
        pageModel.setDisableShuttle(false);
        String defaultVal = "Standard";
        SelectItem si = new SelectItem();
        si.setValue(defaultVal);
        List<SelectItem> list = pageModel.getCompList();
        boolean flag = false;
        // disableSelectAll comes from the model only when "Standard" is one of the listed
        // components; a null list or one without it leaves the flag false.
        if (list != null) {
            for (SelectItem activeComp : list) {
                String value = (String)activeComp.getValue();
                if (value.equalsIgnoreCase(defaultVal)) {
                    disableSelectAll = pageModel.checkForThisCompActions(defaultVal);
                    flag = true;
                    break;
                }
            }
        }
        if (!flag) { /* default component is not in the list */
            disableSelectAll = false;
        }
    }


    public void setActionShuttle(UIComponent m_actionShuttle) {
        this.m_actionShuttle = m_actionShuttle;
    }

    public UIComponent getActionShuttle() {
        return m_actionShuttle;
    }

    public void setRadioAction(UIComponent m_radioAction) {
        this.m_radioAction = m_radioAction;
    }

    public UIComponent getRadioAction() {
        return m_radioAction;
    }

    public void setCompSelector(UIComponent m_compSelector) {
        this.m_compSelector = m_compSelector;
    }

    public UIComponent getCompSelector() {
        return m_compSelector;
    }

    public void setSelectAllRadio(UIComponent m_selectAllRadio) {
        this.m_selectAllRadio = m_selectAllRadio;
    }

    public UIComponent getSelectAllRadio() {
        return m_selectAllRadio;
    }

    /**
     * Reflects the flag last set by compTypeChange or resetPopup.
     */
    public boolean isDisableSelectAll() {
        return disableSelectAll;
    }

    public void setObjTable(UIComponent m_objTable) {
        this.m_objTable = m_objTable;
    }

    public UIComponent getObjTable() {
        return m_objTable;
    }

    /**
     * Records the clicked pair in the object table as the model's selected object, only for a
     * single-row selection.
     */
    public void setSelectedObject(SelectionEvent ev) {

        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");
        UIComponent container = ev.getComponent().getParent();
        oracle.adf.view.rich.component.UIXTable table = (oracle.adf.view.rich.component.UIXTable)container.findComponent("objTab");

        List tableList = TableUtilBean.getSelectedRowData(ev);

        if (tableList != null && tableList.size() == 1) {
            pageModel.setSelectedObject((DvObjectAction)tableList.get(0));
        }

    }

    /**
     * On OK, turns the entered or picked object names into object/action pairs for the model's
     * selected action and adds them to the pending pair list. Other outcomes do nothing.
     */
    public void addNewObject(DialogEvent ev) {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");
        if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {
            if (pageModel.getSelObject() == null && pageModel.getSelObjectPop() == null) {
                ResourceBundle rBundle = pageModel.getMssgBundle();
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          rBundle.getString("NO_OBJECTS_SELECTED"),
                                          rBundle.getString("NO_OBJECTS_SELECTED"));
            } else {
                String[] objects = null;
                // Typed text takes precedence over the picker list and is split on ';', so "A;B"
                // gives the names A and B.
                if (pageModel.getSelObject() != null) {
                    objects = pageModel.getSelObject().split(";");
                } else {
                    objects = pageModel.getSelObjectPop().toArray(new String[0]);
                }
                // The first add stores the model's returned list directly.
                if (pageModel.getAddedObjectActionList() == null) {
                    pageModel.setAddedObjectActionList(pageModel.getAuditPolicyModel().getAuditPolicy().getAddedObjectActions(objects,
                                                                                                                             pageModel.getSelAction()));
                } else {
                    // Later adds drop pairs already present (by equals) and append the rest to the
                    // existing list in place, so adding (SELECT,A) twice keeps one entry.
                    List<DvObjectAction> tempList = new ArrayList<DvObjectAction>();
                    tempList.addAll(pageModel.getAuditPolicyModel().getAuditPolicy().getAddedObjectActions(objects,
                                                                                                           pageModel.getSelAction()));
                    tempList.removeAll(pageModel.getAddedObjectActionList());
                    pageModel.getAddedObjectActionList().addAll(tempList);

                }
                AdfUtil.addPartialTarget(m_dvObjTable);
            }
        }

    }

    public void setDvObjTable(UIComponent m_dvObjTable) {
        this.m_dvObjTable = m_dvObjTable;
    }

    public UIComponent getDvObjTable() {
        return m_dvObjTable;
    }

    public void setDvToolbar(UIComponent m_dvToolbar) {
        this.m_dvToolbar = m_dvToolbar;
    }

    public UIComponent getDvToolbar() {
        return m_dvToolbar;
    }

    public boolean isActionEnabled() {
        return actionEnabled;
    }

    public void setActionDrop(UIComponent m_actionDrop) {
        this.m_actionDrop = m_actionDrop;
    }

    public UIComponent getActionDrop() {
        return m_actionDrop;
    }

    public void setObjectDrop(UIComponent m_objectDrop) {
        this.m_objectDrop = m_objectDrop;
    }

    public UIComponent getObjectDrop() {
        return m_objectDrop;
    }

    public boolean isObjectEnabled() {
        return objectEnabled;
    }

    /**
     * The only way to reset actionEnabled to false.
     */
    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
    }

    /**
     * Removes selected pairs from the pending object/action list, using the same offset index
     * scheme and neighbour selection as removeComponent. Removed pairs are recorded in the model's
     * removed list. Unlike removeComponent it does not reset the popup, and it repaints the bound
     * object table.
     */
    public void removeObject(ActionEvent event) {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");

        UIComponent container = event.getComponent().getParent();
        oracle.adf.view.rich.component.UIXTable table = (oracle.adf.view.rich.component.UIXTable)container.findComponent("objTab");
        ResourceBundle rBundle = pageModel.getMssgBundle();

        RowKeySet rowKeySet = table.getSelectedRowKeys();
        Iterator i = rowKeySet.iterator();
        List<DvObjectAction> objectList = pageModel.getAddedObjectActionList();
        int noOfRowsDeleted = 0;

        // Shows an error when the list is empty or no row is selected, then still repaints the
        // table.
        if (objectList == null || objectList.size() == 0 || rowKeySet.isEmpty()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      pageModel.getMssgBundle().getString("SELECT_OBJECT_NAME"),
                                      pageModel.getMssgBundle().getString("SELECT_OBJECT_NAME"));
        } else {

            while (objectList != null && i.hasNext()) {
                table.setRowKey(i.next());
                int index = table.getRowIndex() - noOfRowsDeleted;
                // An out-of-range index stops the loop; earlier removals in this call are kept.
                if (index >= objectList.size() || index < 0) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                              rBundle.getString("NO_OBJECTS_SELECTED"),
                                              rBundle.getString("NO_OBJECTS_SELECTED"));
                    break;
                }

                int newSelIndex = 0;
                if (index < (objectList.size() - 1)) {
                    newSelIndex = index + 1;
                } else {
                    newSelIndex = index - 1;
                }

                // A one-element list gives -1, which clears the selection without recording the
                // removed pair.
                if (newSelIndex == -1) {
                    pageModel.setSelectedObject(null);

                } else {
                    pageModel.setSelectedObject(objectList.get(newSelIndex));
                    List<DvObjectAction> remList = pageModel.getRemovedObjectActionList();
                    if (remList == null) {
                        remList = new ArrayList<DvObjectAction>();
                    }
                    remList.add(objectList.get(index));
                    pageModel.setRemovedObjectActionList(remList);
                }
                objectList.remove(index);
                noOfRowsDeleted++;
            }
        }

        AdfUtil.addPartialTarget(m_dvObjTable);
    }

    /**
     * True only when the model's object options are non-null and non-empty; actionChange relies on
     * this after refreshing those options.
     */
    public boolean isObjectDropVisible() {
        ComponentActionsPageModel pageModel =
            (ComponentActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.compActionsPageModel");
        return pageModel.getObjectOptions() != null && pageModel.getObjectOptions().size() > 0 ? true : false;
    }

    public void setObjectText(UIComponent m_objectText) {
        this.m_objectText = m_objectText;
    }

    public UIComponent getObjectText() {
        return m_objectText;
    }

    public void setObjectHintText(UIComponent m_objectHintText) {
        this.m_objectHintText = m_objectHintText;
    }

    public UIComponent getObjectHintText() {
        return m_objectHintText;
    }
}
