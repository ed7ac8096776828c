/*
 * Backing bean for a role-picker table; the model is looked up in pageFlowScope on every call, so
 * this view keeps no reference to it. A table selection copies the chosen rows into the model's
 * selected roles. A search runs the model's filter and then re-maps the kept selection onto row
 * positions in the filtered list. The Select button copies the model's selection into
 * selectedSsaRoles. The table and button bindings must be set before the handlers that read them
 * run.
 */
package oracle.sysman.cfw.admin.ui.common;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class RoleSelectorView {
    private List<Role> selectedSsaRoles;
    private RichTable tableUI;
    private RichCommandButton buttonUI;

    public RoleSelectorView() {
    }

    public void onSelectClickAction(ActionEvent ae) {
        // Takes whatever the model holds at that moment, which may be null if nothing was ever
        // selected.
        selectedSsaRoles = this.getModel().getSelectedRoles();

    }

    public void handleTableSelection(SelectionEvent se) {
        List<Role> seldRoles = null;
        // An empty selection leaves the model's previous selection untouched, yet the button is
        // still refreshed. Each row is cast to Role.
        List seldRows = TableUtilBean.getSelectedRowData(se);
        if (seldRows != null && !seldRows.isEmpty()) {
            seldRoles = new ArrayList<>();
            for (Object o : seldRows) {
                seldRoles.add((Role) o);
            }
            this.getModel().setSelectedRoles(seldRoles);
        }
        AdfUtil.addPartialTarget(this.getButtonUI());
    }
    /* The search action trigger this call.
     * */
    public void handleRoleSearch(ActionEvent ae) {
        RoleSelectorViewModel model = this.getModel();
        model.applyFilter();
        // Has to follow applyFilter, because row keys are computed against the newly filtered
        // list.
        setSelectedRows();
        AdfUtil.addPartialTarget(this.getTableUI());
        AdfUtil.addPartialTarget(this.getButtonUI());
    }
    
    /*
     * Selects the table rows matching the model's selected roles.
     * */
    public void setSelectedRows() {
        RowKeySet seldRows = null;
        List<Role> dispList = null;
        List<Role> beans = null;
        List<Role> newBeans = null;
        Object selectedRowKeys;
        RoleSelectorViewModel model = this.getModel();
        RichTable table = getTableUI();
        
        // With no table bound, neither row keys nor the model's selection change.
        if (table != null) {
            dispList = model.getFilteredRoles();
            beans = model.getSelectedRoles();
            selectedRowKeys = table.getSelectedRowKeys();
            if (selectedRowKeys == null) {
                // A fresh empty key set is used when the table reports none.
                selectedRowKeys = new RowKeySetImpl();
            }

            // If the dispList is empty, we can assume that all the selection
            // must be removed
            if (dispList == null || dispList.isEmpty()) {
                ((RowKeySet) selectedRowKeys).clear();
                table.setSelectedRowKeys((RowKeySet) selectedRowKeys);
                // The model's selection is cleared too, so a later Select yields null.
                model.setSelectedRoles(null);
                return;
            }

            ((RowKeySet) selectedRowKeys).clear();

            // Keep only the selected roles that are still displayed
            if (beans != null && !beans.isEmpty()) {
                newBeans = new ArrayList<>();
                for (Role bean : beans) {

                    // The row key is the role's position in the filtered list, found by Role
                    // equality. For example, filtered [R1,R2,R3] with selection [R3,R9] gives keys
                    // {2} and a model selection of [R3].
                    int idx = dispList.indexOf(bean);
                    if (idx != -1) {
                        ((RowKeySet) selectedRowKeys).add(idx);
                        newBeans.add(bean);
                    }
                }
                // Only runs when a selection existed; a null or empty selection is left as it was.
                model.setSelectedRoles(newBeans);
            }

            // Set the selectedRowKeys
            table.setSelectedRowKeys((RowKeySet) selectedRowKeys);
        }
    }

    public boolean isSelectBtnDisabled() {
        RowKeySet rks = this.getTableUI().getSelectedRowKeys();
        // The button is disabled while no row key is selected.
        return rks == null || rks.isEmpty();
    }

    private RoleSelectorViewModel getModel() {
        RoleSelectorViewModel model =
            (RoleSelectorViewModel)EMObjectUtil.getEMObject("pageFlowScope.cfwRoleSelectorModel");
        // If the first lookup yields null, the same expression is resolved again through AdfUtil.
        if (model == null) {
            model =
                    (RoleSelectorViewModel)AdfUtil.resolveVariable("pageFlowScope.cfwRoleSelectorModel");
        }
        return model;
    }

    public void setSelectedSsaRoles(List<Role> selectedSsaRoles) {
        this.selectedSsaRoles = selectedSsaRoles;
    }

    public List<Role> getSelectedSsaRoles() {
        return selectedSsaRoles;
    }

    public void setTableUI(RichTable tableUI) {
        this.tableUI = tableUI;
    }

    public RichTable getTableUI() {
        return tableUI;
    }

    public void setButtonUI(RichCommandButton buttonUI) {
        this.buttonUI = buttonUI;
    }

    public RichCommandButton getButtonUI() {
        return buttonUI;
    }
}
