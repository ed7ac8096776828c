/*
 * Tracks an editable set of roles, with originals loaded by setRoles and pending additions and
 * removals kept beside them. Roles returned by the selector popup go through rolesAdded and cancel
 * a pending removal before they count as additions. onRemoveRole acts on the table's single
 * selected row and cancels a pending addition before it counts as a removal. getRoles merges the
 * three sets into a TreeSet, so its output follows Role's natural ordering. The String views
 * expose display names for each set.
 */
package oracle.sysman.cfw.admin.ui.common;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class RoleSupport {

    /**
     * Membership uses Role equality; through the shown add and remove paths, a role never sits in
     * both additions and removals.
     */
    protected Set<Role> originals = new HashSet<>();
    protected Set<Role> additions = new HashSet<>();
    protected Set<Role> removals = new HashSet<>();
    protected RichTable roleTableUI;
    protected RichCommandToolbarButton removeRoleUI;

    public RoleSupport() {

    }
    public void reset() {
        originals.clear();
        additions.clear();
        removals.clear();
    }

    public void setRoles(Role[] roles) {
        originals.clear();
        additions.clear();
        removals.clear();
        // A null array throws from Arrays.asList.
        originals.addAll(Arrays.asList(roles));
    }

    public Role[] getRoles() {
        // A TreeSet compares with compareTo rather than equals, and Role must be Comparable.
        // Example: originals {A,B}, removals {B} and additions {C} give [A, C].
        TreeSet<Role> result = new TreeSet<>();
        result.addAll(originals);
        result.removeAll(removals);
        result.addAll(additions);

        return result.toArray(new Role[result.size()]);
    }

    public Set<String> getOriginalRoles() {
        return convertBeansToString(originals);
    }

    public Set<String> getRoleAdditions() {
        return convertBeansToString(additions);
    }
    public Set<String> getRoleRemovals() {

        return convertBeansToString(removals);
    }

    protected Set<String> convertBeansToString(Set<Role> beans) {
        // Roles that share a display name collapse into one string, so the result can be smaller
        // than the input set.
        Set<String> set = new HashSet<>();
        for (Role bean : beans) {
            set.add(bean.getDisplayName());
        }

        return set;
    }

    public SortedSet<String> getRoleNames() {
        TreeSet<String> names = new TreeSet<>();
        for (Role role : getRoles()) {
            names.add(role.getDisplayName());
        }

        return names;
    }

    public void onAddRoles(ActionEvent ae) {
    }

    /**
     * The role selector popup is returning some role selections
     * */

    public void rolesAdded(ReturnEvent re) {
        @SuppressWarnings("unchecked")
        List<Role> selection = (List<Role>) re.getReturnValue();
        // A null return, such as when the popup returns nothing, changes nothing; an empty list
        // still refreshes the table.
        if (selection == null) {
            return;
        }
        for (Role selected : selection) {
            // A role that was pending removal and is picked again is only taken out of removals.
            if (!removals.remove(selected)) {
                additions.add(selected);
            }
        }
        AdfUtil.addPartialTarget(this.getRoleTableUI());
    }


    public void onRemoveRole(ActionEvent actionEvent) {
        RichTable rt = getRoleTableUI();
        // Only the single selected row is handled, and rows that are not Role objects are ignored.
        Object selection = rt.getSelectedRowData();
        if (selection instanceof Role) {
            Role role = (Role) selection;
            if (!additions.remove(role)) {
                removals.add(role);
            }
            if (rt != null) {
                // The keys are cleared in place, so the refreshed Remove button reports itself
                // disabled.
                RowKeySet rks = rt.getSelectedRowKeys();
                if (rks != null) {
                    rks.clear();
                }
            }
        }
        AdfUtil.addPartialTarget(this.getRoleTableUI());
        AdfUtil.addPartialTarget(this.getRemoveRoleUI());
    }

    public boolean isRemoveRoleDisabled() {
        RowKeySet rks = getRoleTableUI().getSelectedRowKeys();
        // The button is disabled when no keys are selected, or when the selected keys resolve to
        // no row data.
        return rks == null || rks.isEmpty() ||
               (getRoleTableUI().getSelectedRowData() == null);
    }

    public void roleSelectionChange(SelectionEvent se) {
        // The refresh lets isRemoveRoleDisabled be read again for the new selection.
        AdfUtil.addPartialTarget(this.getRemoveRoleUI());
    }


    public void setRemoveRoleUI(RichCommandToolbarButton removeRoleUI) {
        this.removeRoleUI = removeRoleUI;
    }

    public RichCommandToolbarButton getRemoveRoleUI() {
        return removeRoleUI;
    }

    public void setRoleTableUI(RichTable tableUI) {
        this.roleTableUI = tableUI;
    }

    public RichTable getRoleTableUI() {
        return roleTableUI;
    }

}
