/*
 * Model behind the role picker. It loads the SSA roles after construction, removes roles found in
 * excludeList, then appends missing roles from includeList. Every reload resets filteredRoles to a
 * full copy. applyFilter narrows filteredRoles by a case-insensitive substring match on display
 * names, and a blank filter reloads everything. selectedRoles is set by the view and is never
 * derived here. A load failure is logged and rethrown as an EMApplicationException carrying a
 * localized message.
 */
package oracle.sysman.cfw.admin.ui.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.util.RoleSelectionModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class RoleSelectorViewModel {
    private static final Logger LOGGER =
        Logger.getLogger(RoleSelectorViewModel.class);
    /**
     * roles is the full adjusted list and is edited in place by the include and exclude updates;
     * filteredRoles is the subset shown, cleared and refilled in place by applyFilter.
     */
    private List<Role> roles;
    private List<Role> filteredRoles;
    private List<Role> selectedRoles;
    private String filter;
    private List<Role> excludeList;
    private List<Role> includeList;

    public RoleSelectorViewModel() {
    }

    @PostConstruct
    public void initData() {
        // The include and exclude lists act only on loads that run after they are set, such as a
        // search with a blank filter.
        loadRoles();
    }

    public void loadRoles() {

        try {
            roles = RoleSelectionModelUtil.getSSARoles();
            // Exclusion runs before inclusion, so a role present in both lists ends up included.
            updateExcludeList();
            updateIncludeList();
            // A separate list, so clearing filteredRoles during a search never empties roles.
            filteredRoles = new ArrayList<>();
            filteredRoles.addAll(roles);
        } catch (Exception exp) {
            LOGGER.severe("Error fetching ssa roles for assembly publish case", exp);
            String sumErrMsg =
                CfwAdminUiUtil.getResourceString("XAAS_COMMON_ROLES_DLG_ERR");
            // The summary and the detail carry the same message text.
            String detErrMsg = sumErrMsg;

            LocalizedMessage summExp = new LocalizedMessage(sumErrMsg);
            LocalizedMessage detExp = new LocalizedMessage(detErrMsg);
            EMApplicationExceptionMessage emAppExMsg =
                new EMApplicationExceptionMessage(MessageType.ERROR, summExp,
                                                  detExp);
            throw new EMApplicationException(emAppExMsg);
        }
    }

    public void applyFilter() {

        String root = getFilter();
        String roleName = "";

        if (root == null || root.trim().isEmpty()) {
            // A blank filter reloads from the source, which also resets filteredRoles to every
            // role.
            loadRoles();
        } else {
            //strip % wildcards
            root = root.trim();
            //first the end
            while (root.endsWith("%")) {
                // Only leading and trailing % are stripped: "%adm%" becomes "adm", while "a%b" is
                // searched literally.
                root = root.substring(0, root.length() - 1);
            }
            //now the beginning
            while (root.startsWith("%")) {
                root = root.substring(1);
            }
            // If nothing is left after stripping, such as from "%%", or there are no roles,
            // filteredRoles is left as it was.
            if (!root.isEmpty() && roles != null && !roles.isEmpty()) {
                filteredRoles.clear();
                for (Role role : roles) {
                    roleName = role.getDisplayName();
                    // Match only on the role display name
                    if (roleName.toUpperCase(Locale.US).contains(root.toUpperCase(Locale.US))) {
                        filteredRoles.add(role);
                    }
                }
            }

        }
    }

    /** Setter/Getter methods **/
    public List<Role> getSelectedRoles() {
        return selectedRoles;
    }

    public List<Role> getAllRoles() {
        return roles;
    }

    public void setFilteredRoles(List<Role> filtered) {
        filteredRoles = filtered;
    }

    public List<Role> getFilteredRoles() {
        return filteredRoles;
    }

    public void setSelectedRoles(List<Role> selection) {
        selectedRoles = selection;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return this.filter;
    }

    public void updateExcludeList() {
        //first check if there is anything in our excluded list
        if (roles != null && excludeList != null &&
            !excludeList.isEmpty()) {
            // Uses Role equality and skips null entries and roles whose display name is null.
            for (Role role : excludeList) {
                if (role != null && role.getDisplayName() != null &&
                    roles.contains(role)) {
                    roles.remove(role);
                    LOGGER.fine("Excluding role " +
                                role.getDisplayName());
                }
            }
        }
    }

    public void updateIncludeList() {
        //add the included roles that are missing
        if (roles != null && includeList != null &&
            !includeList.isEmpty()) {
            for (Role role : includeList) {
                if (role != null && role.getDisplayName() != null &&
                    !roles.contains(role)) {
                    // Included roles are appended after the fetched ones, so they appear last in
                    // the list.
                    roles.add(role);
                    LOGGER.fine("Including role " +
                                role.getDisplayName());
                }
            }
        }
    }

    public void setExcludeList(List<Role> excludeList) {
        this.excludeList = excludeList;
    }

    public List<Role> getExcludeList() {
        return excludeList;
    }

    public void setIncludeList(List<Role> includeList) {
        this.includeList = includeList;
    }

    public List<Role> getIncludeList() {
        return includeList;
    }
}
