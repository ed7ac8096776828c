package oracle.sysman.core.event.console.view;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page helpers of the incident console's views.
 */
public class ConsoleUtil
{
    /**
     * Moves the keyboard focus, once the page is shown, to the first tab inside the dynamic region
     * whose id is, or ends with, the given id.
     */
    /** The component of the current view whose id is the given one, searched from the root; null when none is. */
    public static UIComponent findComponentInRoot(String id) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        return facesContext == null ? null : findComponent(facesContext.getViewRoot(), id);
    }

    private static UIComponent findComponent(UIComponent base, String id) {
        if (id.equals(base.getId()))
            return base;
        java.util.Iterator<UIComponent> kids = base.getFacetsAndChildren();
        while (kids.hasNext()) {
            UIComponent found = findComponent(kids.next(), id);
            if (found != null)
                return found;
        }
        return null;
    }

    public static void setFocusOnFirstTabInDynRegion(String regionId) {
        AdfUtil.addScript("var r = document.querySelector(\"[id='" + regionId + "'], [id$=':" + regionId +
                          "']\"); var t = r ? r.querySelector(\"[role='tab']\") : null; if (t) t.focus();");
    }

    /**
     * Whether the user may become the owner of the issue: no owner, the present one, or a user who
     * may view the issue (VIEW_ISSUES on it). When not, the message key and its default text are
     * written into the two builders.
     */
    public static boolean validateUserAssignmentForIssue(String user, String origOwner, Integer issueType,
                                                         String issueId, StringBuilder errMsgKey,
                                                         StringBuilder defaultErrMsg) {
        if (user == null || user.trim().isEmpty() || user.equals(origOwner))
            return true;
        UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
        userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
        userSelector.setResourceId(issueId);
        userSelector.setPrivName("VIEW_ISSUES");
        userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
        for (EMUserRolePrincipal principal : userSelector.getAllPrincipals()) {
            if (user.equalsIgnoreCase(principal.getPrincipalName()))
                return true;
        }
        errMsgKey.append("INVALID_ISSUE_OWNER");
        defaultErrMsg.append("The user " + user + " cannot own the " + (issueType != null && issueType == 2 ? "problem" : "incident")
                             + ": the user may not view it.");
        return false;
    }
}
