package oracle.sysman.emSDK.core.sec.userrole;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * <p>
 * This is class is a utility class to make it easier for UserRoleSelector invocation.
 * </p>
 *
*******************************************************************************************/
public class UserRoleSelectorUtils {
    /**
     * Name of the request-scope attribute that the AddPrincipals iframe reads the bean from.
     */
    public static final String USER_SELECTOR_PARAM_BEAN = "userSelectorBean";
    
    /**
     * Sets the UserRoleSelectorBean into requestScope to be used by
     * AddPrincipals iframe.
     *
     * @param bean The bean containing all the parameters the AddPrincipal
     *             iframe needs.
     */
    public static void setUserSelectorParameters(UserRoleSelectorBean bean)
         
    {
        // Stored in request scope, so the bean must be set on the same request that renders the
        // selector.
        AdfUtil.valueExpression("#{requestScope." + USER_SELECTOR_PARAM_BEAN + "}", UserRoleSelectorBean.class).setValue(AdfUtil.elContext() , bean);   
    }
}
