/*
 * Backs the association step of system creation: it lets a user pick a source target, a
 * destination target and an association type in a popup, then adds, removes or restores
 * associations. All shared state lives in a CreateSystemModel read from the page flow scope, so
 * each handler reads the current selections there and writes its results back. Popup table
 * selections run in order: the source selection rebuilds the destination candidates, and the
 * destination selection regenerates the type data. Adding checks for duplicates against both the
 * user-defined and automatic lists. Removing moves non-automatic entries into a removed list, and
 * restoring moves them back.
 */
package oracle.sysman.core.groups.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.system.model.AssocTypeRow;
import oracle.sysman.core.system.model.CreateSystemModel;
import oracle.sysman.core.system.model.SysAssociation;
import oracle.sysman.core.system.pagemodel.CreateSystemPageModel;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds four cached lists: automatic associations, user associations, the combined display list
 * and type choices. Each is filled on first use and then returned from the field on later calls on
 * the same instance.
 */
public class DefineAssociationView {

    public static final String BEAN_NAME = "view_system_create_def_asso_system";

    /**
     * Returns true until the model holds all three of a source target, an associated target and a
     * selected type. For example, with only the source chosen, the associated target is still
     * null, so the result is true.
     */
    public boolean getDisableAddAssociationButton() {

        boolean disable = false;

        CreateSystemModel model = getCreateSystemModel();
        if (model.getSourceTarget() == null || model.getAssociatedTarget() == null
                || model.getSelectedAssocType() == null)
            disable = true;

        return disable;
    }

    /**
     * The selected type is cleared before the search, so a value that matches no row by exact name
     * leaves it null. The blank entry from getAssocTypes, whose key is "", is such a value, and it
     * keeps the add button disabled.
     */
    public void assocTypeChange(ValueChangeEvent valueChangeEvent) {

        String newValue = (String) valueChangeEvent.getNewValue();

        CreateSystemModel model = getCreateSystemModel();

        List<AssocTypeRow> rows = model.getAssocTypeRows();
        model.setSelectedAssocType(null);

        for (AssocTypeRow row : rows) {
            if (row.getAssocTypeName().equals(newValue)) {
                model.setSelectedAssocType(row);
                break;
            }
        }

    }

    /**
     * Opens popup p1 as it stands, without clearing any table selection or destination data,
     * unlike launchAddQAssociationDi.
     */
    public void launchAssocSelectorDialogue() {
        CreateSystemView.launchPopupDialog("sysPopup:p1");
    }

    /**
     * This method returns the createSystemModel bean instance.
     */
    public CreateSystemModel getCreateSystemModel() {
        // Returns null when the page flow scope has no entry under the model's bean name. Every
        // caller in this class dereferences the result directly, so the model must already be in
        // that scope.
        CreateSystemModel model = null;
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        model = (CreateSystemModel) pageFlowScope.get(CreateSystemModel.BEAN_NAME);

        return model;
    }

    /**
     * Builds a candidate from the model's three current selections. It is a duplicate if any entry
     * in the user list, and then the automatic list, has the same source name and type,
     * destination name and type, and type name. The search stops at the first match.
     */
    public void addToAssociationList(ActionEvent ae) {

        CreateSystemModel model = getCreateSystemModel();

        TargetSelectorTarget source = model.getSourceTarget();
        TargetSelectorTarget dest = model.getAssociatedTarget();
        AssocTypeRow selAssoc = model.getSelectedAssocType();

        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();

        // The creator is recorded as the login user name taken from the current servlet request.
        SysAssociation association = new SysAssociation(
                source, dest, selAssoc, LoginUtil.getUserName(request));

        List<SysAssociation> associationList = model.getSysAssociations();

        boolean isDuplicate = false;

        SysAssociation dupAssociation = null;

        if (associationList != null) {
            for (SysAssociation elem : associationList) {

                if (association.getSourceTarget().getTargetName().equals(elem.getSourceTarget().getTargetName()) &&
                        association.getSourceTarget().getTargetType().equals(elem.getSourceTarget().getTargetType()) &&
                        association.getDestinationTarget().getTargetName().equals(elem.getDestinationTarget().getTargetName()) &&
                        association.getDestinationTarget().getTargetType().equals(elem.getDestinationTarget().getTargetType()) &&
                        association.getAssocType().getAssocTypeName().equals(elem.getAssocType().getAssocTypeName())) {
                    isDuplicate = true;
                    dupAssociation = elem;
                    break;
                }
            }
        }

        List<SysAssociation> autoAsso = model.getAutoDefinedAssociationList();

        // The automatic list is searched only when the user list gave no match, so dupAssociation
        // always refers to the first hit found.
        if (autoAsso != null && !isDuplicate) {
            for (SysAssociation elem : autoAsso) {

                if (association.getSourceTarget().getTargetName().equals(elem.getSourceTarget().getTargetName()) &&
                        association.getSourceTarget().getTargetType().equals(elem.getSourceTarget().getTargetType()) &&
                        association.getDestinationTarget().getTargetName().equals(elem.getDestinationTarget().getTargetName()) &&
                        association.getDestinationTarget().getTargetType().equals(elem.getDestinationTarget().getTargetType()) &&
                        association.getAssocType().getAssocTypeName().equals(elem.getAssocType().getAssocTypeName())) {
                    isDuplicate = true;
                    dupAssociation = elem;
                    break;
                }
            }
        }

        // When the association is new, it is appended to the model's user list and the popup is
        // closed. addToAssociationCancel then clears the three selections and the main table
        // selection, so the next dialog starts empty.
        if (!isDuplicate) {
            model.getSysAssociations().add(association);
            CreateSystemView.closePopupDialog("sysPopup:p1");
            addToAssociationCancel(ae);
        } else {
            ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
            String header = SystemUtil.getMessage(rb, "ASSOCIATION_ALREADY_EXISTS_HEADER");
            String detail = null;
            // Entries created by "<system>" get the SYSTEM_DEFINED text and any other creator gets
            // USER_DEFINED. That text is the single argument of the format message shown in the
            // error dialog.
            if (dupAssociation.getCreatedBy().equals("<system>")) {
                detail = SystemUtil.getMessage(rb, "SYSTEM_DEFINED");
            } else {
                detail = SystemUtil.getMessage(rb, "USER_DEFINED");
            }

            String d1 = SystemUtil.
                    getMessage(rb, "ASSOCIATION_ALREADY_EXISTS_MSG_FMT", new String[] {detail}, false);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, header, d1);
        }
    }

    /**
     * Cache for getAutoDefinedAssociationList; a null result from the model is stored as null, so
     * the model is asked again on the next call.
     */
    List<SysAssociation> m_autoAssociations = null;

    public List<SysAssociation> getAutoDefinedAssociationList() {
        if (m_autoAssociations != null)
            return m_autoAssociations;

        // The list received from the model is sorted in place with the default comparator before
        // it is cached.
        List<SysAssociation> asso = getCreateSystemModel().getAutoDefinedAssociationList();

        if (asso != null) {
            Collections.sort(asso, DEFAULT_SYSASSOCIATION_COMPARATOR);
        }
        m_autoAssociations = asso;
        return m_autoAssociations;
    }

    public List<TargetSelectorTarget> getDestinationAssociationTargetsData() {
        return getCreateSystemModel().getDestinationAssociationTargetsData();
    }

    /**
     * Reads each selected row by moving the table's current row key onto it and taking its row
     * data. Only the first row is used afterwards.
     */
    public void associationSourceTargetSelectListener(SelectionEvent event) {

        RichTable richTable = (RichTable) event.getSource();
        RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
        Iterator i = selectedRowKeys.iterator();
        List<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>();
        while (i.hasNext()) {

            Object rowKey = i.next();
            richTable.setRowKey(rowKey);
            TargetSelectorTarget pair = (TargetSelectorTarget) richTable.getRowData();
            selectedTargets.add(pair);
        }

        if (selectedTargets.isEmpty())
            return;
        CreateSystemModel model = getCreateSystemModel();
        // Only the first selected row is used; with no rows selected, nothing changes.
        model.setSourceTarget(selectedTargets.get(0));
        // The type, associated target and destination candidates all depend on the source, so they
        // are reset before the candidates are rebuilt for the new source.
        model.setSelectedAssocType(null);
        model.setAssociatedTarget(null);
        model.setDestinationAssociationTargetsData(null);

        generateDestinationAssociationTargetsData();

        // Refreshes the type list and clears the destination table selection, so no destination
        // chosen for the previous source stays highlighted.
        CreateSystemView.addPartialTarget("sysPopup:assocType");
        CreateSystemView.clearTableSelection("sysPopup:destTgtTypeTbl");
    }

    /**
     * Returns false when the destination table is not in the view or has no selected row key, and
     * true for one or more.
     */
    public boolean isDestinationTargetSelected() {

        boolean value = false;

        RichTable table = CreateSystemView.getTable("sysPopup:destTgtTypeTbl");

        if (table != null && table.getSelectedRowKeys() != null && table.getSelectedRowKeys().size() > 0) {
            value = true;
        }

        return value;
    }

    public void setSelectedAssocValue(String s) {
        System.out.println("Setting " + s);
    }

    /**
     * Returns the empty string on every call; the setter above only writes its argument to
     * standard output.
     */
    public String getSelectedAssocValue() {
        return "";
    }

    /**
     * The type list stays disabled until a source target is set in the model.
     */
    public boolean isAssocTypeLOVDisabled() {

        CreateSystemModel model = getCreateSystemModel();
        if (model.getSourceTarget() == null)
            return true;

        return false;
    }

    /**
     * The first selected row becomes the associated target, and the model then regenerates the
     * type data for the source and destination pair. Unlike the source listener, this does not
     * clear the selected type.
     */
    public void associationDestTargetSelectListener(SelectionEvent event) {

        RichTable richTable = (RichTable) event.getSource();
        RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
        Iterator i = selectedRowKeys.iterator();
        List<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>();
        while (i.hasNext()) {

            Object rowKey = i.next();
            richTable.setRowKey(rowKey);
            TargetSelectorTarget pair = (TargetSelectorTarget) richTable.getRowData();
            selectedTargets.add(pair);
        }

        if (selectedTargets.isEmpty())
            return;
        CreateSystemModel model = getCreateSystemModel();
        model.setAssociatedTarget(selectedTargets.get(0));

        model.generateAssocTypeData();
        CreateSystemView.addPartialTarget("sysPopup:assocType");
    }

    /**
     * For each selected row in the association table, scans the model's user list from the end. It
     * removes the first entry with the same source GUID, destination GUID and type name, so at
     * most one entry goes per selected row.
     */
    public void removeAssociation(ActionEvent ae) {

        CreateSystemModel model = getCreateSystemModel();
        List<SysAssociation> userAssociation = model.getSysAssociations();

        RichTable richTable = (RichTable) FacesContext.getCurrentInstance().getViewRoot()
                .findComponent("emT:pc1:sysAssociationTbl");
        RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
        Iterator i = selectedRowKeys.iterator();
        List<SysAssociation> removedAssociation = new ArrayList<SysAssociation>();
        while (i.hasNext()) {

            Object rowKey = i.next();
            richTable.setRowKey(rowKey);
            SysAssociation pair = (SysAssociation) richTable.getRowData();
            for (int cnt = userAssociation.size() - 1; cnt >= 0; cnt--) {

                SysAssociation asso = userAssociation.get(cnt);
                // Rows whose data is null never match, so they are skipped.
                if (pair != null &&
                        pair.getSourceTarget().getTargetGUID().equals(asso.getSourceTarget().getTargetGUID()) &&
                        pair.getDestinationTarget().getTargetGUID().equals(
                                asso.getDestinationTarget().getTargetGUID()) &&
                        pair.getAssocType().getAssocTypeName().equals(asso.getAssocType().getAssocTypeName())) {

                    userAssociation.remove(cnt);
                    // Only non-automatic associations are recorded as removed, so only
                    // user-defined ones can later be restored from the removed table.
                    if (!pair.isAutomatic())
                        removedAssociation.add(pair);
                    break;
                }
            }
        }

        model.setSysAssociations(userAssociation);
        if (removedAssociation.size() > 0) {

            // The removed list is created the first time it is needed, and later removals are
            // appended to it.
            List<SysAssociation> rmAsso = model.getRemovedUserAssociations();

            if (rmAsso == null)
                rmAsso = new ArrayList<SysAssociation>();

            rmAsso.addAll(removedAssociation);
            model.setRemovedUserAssociations(rmAsso);
        }

        // Clearing the selection and refreshing the remove button makes
        // getDisableRemoveAssociationBtn see no selection and report the button as disabled.
        RichTable richTable5 = (RichTable) FacesContext.getCurrentInstance().getViewRoot()
                .findComponent("emT:pc1:sysAssociationTbl");
        richTable5.getSelectedRowKeys().clear();

        CreateSystemView.addPartialTarget("emT:pc1:removeAssociation");

        //Empty the selected targets so that they can be selected again in an upcoming operation
        model.setSelectedTargetsForOperation(null);

    }

    /**
     * Only refreshes the remove button, so its disabled state is checked again against the new
     * selection.
     */
    public void associationTableSelectListener(SelectionEvent event) {
        CreateSystemView.addPartialTarget("emT:pc1:removeAssociation");
    }

    /**
     * Like the destination listener, but the first selected row is stored in the page model from
     * CreateSystemView, and no type data is regenerated.
     */
    public void associationTableDestinationTargetsSelectListener(SelectionEvent event) {
        RichTable richTable = (RichTable) event.getSource();
        RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
        Iterator i = selectedRowKeys.iterator();
        List<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>();
        while (i.hasNext()) {

            Object rowKey = i.next();
            richTable.setRowKey(rowKey);
            TargetSelectorTarget pair = (TargetSelectorTarget) richTable.getRowData();
            selectedTargets.add(pair);
        }

        if (selectedTargets.isEmpty())
            return;
        CreateSystemPageModel pm = CreateSystemView.getCreateSystemPageModel();
        pm.setAssociatedTarget(selectedTargets.get(0));
    }

    /**
     * The icon is derived from the same disabled flag as the remove button, so the two stay in
     * step.
     */
    public String getDeleteIcon() {
        return SystemUtil.getDeleteImage(getDisableRemoveAssociationBtn());
    }

    public boolean getDisableRemoveAssociationBtn() {

        //Disable remove association button if nothing or one of the automatic associations is selected
        //Otherwise keep the button enabled.

        boolean disable = false;

        RichTable richTable = (RichTable) FacesContext.getCurrentInstance().getViewRoot()
                .findComponent("emT:pc1:sysAssociationTbl");
        RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();

        if (selectedRowKeys != null && selectedRowKeys.size() > 0) {

            // Stops at the first automatic row. For example, two user rows plus one automatic row
            // selected gives true, and rows with null data are ignored.
            for (Object rowKey : selectedRowKeys) {
                richTable.setRowKey(rowKey);
                SysAssociation selForRestore = (SysAssociation) richTable.getRowData();

                if (selForRestore != null) {
                    selForRestore.getSourceTarget();

                    if (selForRestore.isAutomatic()) {
                        disable = true;
                        break;
                    }
                }
            }
        } else {
            disable = true;
        }

        return disable;

    }

    /**
     * Builds a new list on every call from the model's selected targets, leaving out any target of
     * type "generic_system".
     */
    public List<TargetSelectorTarget> getSourceAssociationTargetsData() {

        CreateSystemModel model = getCreateSystemModel();
        List<TargetSelectorTarget> oldSelTargets = model.getSelectedTargets();
        List<TargetSelectorTarget> uiData = new ArrayList<TargetSelectorTarget>();
        for (TargetSelectorTarget tgt : oldSelTargets) {

            if ("generic_system".equals(tgt.getTargetType()))
                continue;

            uiData.add(tgt);
        }

        return uiData;
    }

    /**
     * Clearing the three selections makes both getDisableAddAssociationButton and
     * isAssocTypeLOVDisabled return true again. It also clears the main table selection and
     * refreshes the remove button, and addToAssociationList reuses it after a successful add.
     */
    public void addToAssociationCancel(ActionEvent ae) {

        CreateSystemModel model = getCreateSystemModel();

        model.setSourceTarget(null);
        model.setAssociatedTarget(null);
        model.setSelectedAssocType(null);
        CreateSystemView.closePopupDialog("sysPopup:p1");
        RichTable richTable = (RichTable) FacesContext.getCurrentInstance().getViewRoot()
                .findComponent("emT:pc1:sysAssociationTbl");
        richTable.getSelectedRowKeys().clear();
        CreateSystemView.addPartialTarget("emT:pc1:removeAssociation");
    }

    /**
     * Requires a source target in the model, since its type and GUID are read without a null
     * check. The result is stored in the model and also returned.
     */
    public List<TargetSelectorTarget> generateDestinationAssociationTargetsData() {

        CreateSystemModel model = getCreateSystemModel();
        Map<String, TargetSelectorTarget> selectedTargetsMap = new HashMap<String, TargetSelectorTarget>();

        List<TargetSelectorTarget> destnationAssociationData = new ArrayList<TargetSelectorTarget>();

        boolean isHost = "host".equals(model.getSourceTarget().getTargetType());
        boolean isAgent = "oracle_emd".equals(model.getSourceTarget().getTargetType());

        // Excludes the source itself by GUID. When the source is of type "host", every other
        // "host" target is excluded too, and likewise for "oracle_emd". For example, source host A
        // with selected targets A, host B and database D yields only D.
        for (TargetSelectorTarget tgt : model.getSelectedTargets()) {

            if (!tgt.getTargetGUID().equals(model.getSourceTarget().getTargetGUID())) {
                if (!("host".equals(tgt.getTargetType()) && isHost)) {
                    if (!("oracle_emd".equals(tgt.getTargetType()) && isAgent)) {
                        destnationAssociationData.add(tgt);
                    }
                }
            }
        }

        model.setDestinationAssociationTargetsData(destnationAssociationData);

        return destnationAssociationData;

    }

    /**
     * True only when the removed list exists and has at least one entry; this drives whether the
     * removed table is shown.
     */
    public boolean getShowRemovedAssociationTbl() {

        boolean val = false;

        CreateSystemModel model = getCreateSystemModel();

        if (model.getRemovedUserAssociations() != null && model.getRemovedUserAssociations().size() > 0) {
            val = true;
        }

        return val;
    }

    /**
     * This method checks if two association are equal or not
     * 
     * @param a1: Association 1
     * @param a2: Association 2
     */
    private static boolean areAssociationsEquals(SysAssociation a1, SysAssociation a2) {
        // Compares by source and destination GUIDs plus type name, the same key removeAssociation
        // uses, whereas addToAssociationList compares target names and types.
        boolean val = false;

        if (a1.getSourceTarget().getTargetGUID().equals(a2.getSourceTarget().getTargetGUID()) &&
                a1.getDestinationTarget().getTargetGUID().equals(a2.getDestinationTarget().getTargetGUID()) &&
                a1.getAssocType().getAssocTypeName().equals(a2.getAssocType().getAssocTypeName())) {
            val = true;
        }

        return val;
    }

    /**
     * Cache for getSysAssociations; later calls return the cached reference without sorting again.
     */
    private List<SysAssociation> m_sysAssociation;

    public List<SysAssociation> getSysAssociations() {
        if (m_sysAssociation != null)
            return m_sysAssociation;

        m_sysAssociation = getCreateSystemModel().getSysAssociations();
        // Sorted in place with no null check, so the model must return a list on the first call.
        Collections.sort(m_sysAssociation, DEFAULT_SYSASSOCIATION_COMPARATOR);
        return m_sysAssociation;
    }

    /**
     * For each selected row in the removed table, adds the association back to the user list
     * unless an equal one is already there. It then deletes the first equal entry from the removed
     * list, so restoring the same row twice never duplicates it.
     */
    public void reStoreAssociation(ActionEvent ae) {

        CreateSystemModel model = getCreateSystemModel();
        List<SysAssociation> userAssociation = model.getSysAssociations();

        // A missing user list is replaced by a new one, which is written back to the model at the
        // end.
        if (userAssociation == null)
            userAssociation = new ArrayList<SysAssociation>();

        RichTable richTable = (RichTable) FacesContext.getCurrentInstance().getViewRoot()
                .findComponent("emT:pc2:removedAssociation");
        RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
        Iterator i = selectedRowKeys.iterator();

        while (i.hasNext()) {

            Object rowKey = i.next();
            richTable.setRowKey(rowKey);
            SysAssociation selForRestore = (SysAssociation) richTable.getRowData();
            // eq is reset for each row and reused by the removed-list scan that follows.
            boolean eq = false;

            if (userAssociation.size() > 0) {
                for (int cnt = userAssociation.size() - 1; cnt >= 0; cnt--) {

                    SysAssociation asso = userAssociation.get(cnt);
                    eq = areAssociationsEquals(selForRestore, asso);

                    if (eq) {
                        break;
                    }
                }
            }

            if (!eq)
                userAssociation.add(selForRestore);

            List<SysAssociation> rmAsso = model.getRemovedUserAssociations();

            if (rmAsso != null && rmAsso.size() > 0) {

                for (int cnt = rmAsso.size() - 1; cnt >= 0; cnt--) {
                    SysAssociation asso = rmAsso.get(cnt);
                    eq = areAssociationsEquals(selForRestore, asso);

                    if (eq) {

                        //If user adds the same member that was removed earlier
                        rmAsso.remove(cnt); //remove this member from removed vector
                        break;
                    }
                }
            }
        }

        // After writing the list back, the removed table's selection is cleared and the
        // association table is refreshed.
        model.setSysAssociations(userAssociation);
        richTable.getSelectedRowKeys().clear();
        CreateSystemView.addPartialTarget("emT:pc1:sysAssociationTbl");

    }

    /**
     * The restore button stays disabled until at least one row is selected in the removed table.
     */
    public boolean getDisableReStoreBtn() {
        boolean val = true;

        RichTable richTable = (RichTable) FacesContext.getCurrentInstance().getViewRoot()
                .findComponent("emT:pc2:removedAssociation");
        RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();

        if (selectedRowKeys != null && selectedRowKeys.size() > 0) {
            val = false;
        }

        return val;
    }

    /**
     * Each popup table is cleared only if getTable finds it, and the destination candidates are
     * reset so the popup opens with an empty destination table. The model's source and associated
     * targets are not reset here.
     */
    public void launchAddQAssociationDi(ActionEvent ae) {

        if (CreateSystemView.getTable("sysPopup:sourceTgtTypeTbl") != null) {
            CreateSystemView.clearTableSelection("sysPopup:sourceTgtTypeTbl");
        }

        if (CreateSystemView.getTable("sysPopup:destTgtTypeTbl") != null) {
            CreateSystemView.clearTableSelection("sysPopup:destTgtTypeTbl");
        }

        getCreateSystemModel().setDestinationAssociationTargetsData(null);

        CreateSystemView.launchPopupDialog("sysPopup:p1");
    }

    /**
     * At least two selected targets are needed for an association; a null list, or one of zero or
     * one targets, disables the button.
     */
    public boolean isDisableLaunchAddAssociationBtn() {

        boolean disable = false;

        if (getCreateSystemModel().getSelectedTargets() == null ||
                getCreateSystemModel().getSelectedTargets().size() < 2) {
            disable = true;
        }

        return disable;

    }

    public void showSystemDefinedAssicationsValueChange(ValueChangeEvent ve) {

        // Stores the flag that getAssociationsToDisplay reads. Once that method has cached a
        // non-empty list on this instance, a later change of the flag no longer changes its
        // result.
        boolean newValue = (Boolean) ve.getNewValue();

        CreateSystemModel model = getCreateSystemModel();
        model.setShowSystemDefinedAssications(newValue);

    }

    /**
     * Cache for getAssociationsToDisplay; it is reused only when non-empty, so an empty result is
     * rebuilt on the next call.
     */
    private List<SysAssociation> m_associationToShow = null;

    /**
     * Lists the automatic associations first, but only when the show flag is set, followed by the
     * user associations. Each part is sorted on its own by the cached getters. For example, with
     * the flag on, two automatic and three user entries give five rows, automatic first.
     */
    public List<SysAssociation> getAssociationsToDisplay() {
        if (m_associationToShow != null && m_associationToShow.size() > 0)
            return m_associationToShow;

        CreateSystemModel model = getCreateSystemModel();
        boolean val = model.isShowSystemDefinedAssications();
        List<SysAssociation> l = new ArrayList<SysAssociation>();

        if (val && getAutoDefinedAssociationList() != null && getAutoDefinedAssociationList().size() > 0) {
            l.addAll(getAutoDefinedAssociationList());
        }

        if (getSysAssociations() != null && getSysAssociations().size() > 0) {
            l.addAll(getSysAssociations());
        }

        m_associationToShow = l;

        return m_associationToShow;
    }

    public String getAddAssociationImage() {

        // The add icon follows the same disabled state as the launch button.
        return SystemUtil.getAddImage(isDisableLaunchAddAssociationBtn());
    }

    /**
     * Each map has displayText and key, and every entry after the first also holds its
     * AssocTypeRow under object.
     */
    private List<Map> m_assocTypes = null;

    public List<Map> getAssocTypes() {

        // The blank first entry makes the list non-empty once built, so it is built only once per
        // instance.
        if (m_assocTypes != null && m_assocTypes.size() > 0) {
            return m_assocTypes;
        }

        List<AssocTypeRow> rows = getCreateSystemModel().getAssocTypeRows();

        m_assocTypes = new ArrayList<Map>();

        // The first choice has an empty display text and key, so no type is preselected;
        // assocTypeChange maps it to a null selection.
        Map m = new HashMap();
        m.put("displayText", "");
        m.put("key", "");
        m_assocTypes.add(m);

        // With no type rows in the model, the blank entry is the only choice.
        if (rows != null) {
            for (AssocTypeRow r : rows) {
                m = new HashMap();
                m.put("displayText", r.getAssocTypeDisplayName());
                m.put("key", r.getAssocTypeName());
                m.put("object", r);
                m_assocTypes.add(m);
            }
        }

        return m_assocTypes;
    }

    /**
     * Orders by source name ignoring case, then destination name ignoring case, then the localized
     * label of the source type. For example, db1 to h1 sorts before DB1 to h2, because the source
     * names tie and h1 is less than h2.
     */
    private static final Comparator<SysAssociation> DEFAULT_SYSASSOCIATION_COMPARATOR =
            new Comparator<SysAssociation>() {

        @Override
        public int compare(SysAssociation o1, SysAssociation o2) {

            int returnVal = 0;

            String name1 = o1.getSourceTarget().getTargetName();
            String type1 = o1.getSourceTarget().getTargetType();

            String name2 = o2.getSourceTarget().getTargetName();
            String type2 = o2.getSourceTarget().getTargetType();

            returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
            if (returnVal == 0) {
                name1 = o1.getDestinationTarget().getTargetName();
                name2 = o2.getDestinationTarget().getTargetName();

                returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
            }

            // Both labels come from the source targets' types, and String.compareTo makes this
            // last step case-sensitive.
            if (returnVal == 0) {
                returnVal =
                        TargetMetricUtil.getLocalizedTargetTypeLabel(type1).
                        compareTo(TargetMetricUtil.getLocalizedTargetTypeLabel(type2));
            }

            return returnVal;
        }

    };

}
