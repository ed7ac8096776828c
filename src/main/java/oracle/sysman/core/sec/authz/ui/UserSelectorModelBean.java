/*
 * Model behind a dialog that searches for principals and lets the user select them. The
 * constructor reads the caller's input UserRoleSelectorBean from page flow scope, and getInstance
 * resolves the model itself from page flow scope. The displayed list is built lazily: it keeps the
 * input bean's principals whose type is selected and whose name matches the search text. That list
 * is then reused until updateDisplayPrincipals or setDisplayPrincipals replaces it. When the
 * selected-type list is empty, it is refilled with every applicable type, so no selection means
 * all types.
 */
package oracle.sysman.core.sec.authz.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.sec.authz.InMemorySearchUtil;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class UserSelectorModelBean {
    private final static Log4jLogger m_log = Log4jLogger.getLogger(UserSelectorModelBean.class);

    UserRoleSelectorBean m_userSelectorBean = null;

    List<EMUserRolePrincipal> m_displayPrincipals = null;

    String m_searchPrincipalName = "";

    /**
     * Becomes true once the search text has been set through the setter or seeded from the input
     * bean; later title reads then leave the text alone.
     */
    private boolean m_searchPrincipalNameInitialized = false;

    /**
     * Filled only by setUserSelectorBean, which appends to it without clearing.
     */
    private List<EMPrincipalTypeInfo> principalTypes = new ArrayList<EMPrincipalTypeInfo>();
    private List<EMPrincipalTypeInfo> selectedTypes = new ArrayList<EMPrincipalTypeInfo>();

    final int CONTAINS_SEARCH = 0;
    final int STARTS_WITH_SEARCH = 1;
    final int ENDS_WITH_SEARCH = 2;
    final int LIKE_SEARCH = 3;

    private final String INPUT_BEAN_NAME = "#{pageFlowScope.userSelectorBeanIn}";

    public static UserSelectorModelBean getInstance()
    {
        // The model comes from the EL expression rather than a constructor call, so callers get
        // whatever instance the expression resolves to.
        UserSelectorModelBean model = (UserSelectorModelBean)AdfUtil.evaluateExpression("#{pageFlowScope.userSelectorModelBean}",
                                                                                        UserSelectorModelBean.class);

        return model;

    }

    protected void populateUserRoleSelectorBean()
    {
        UserRoleSelectorBean selectorBean = (UserRoleSelectorBean)AdfUtil.evaluateExpression(INPUT_BEAN_NAME,
                                                                                UserRoleSelectorBean.class);
        m_userSelectorBean = selectorBean;

    }

    
    /**
     * Automatically populates the UserSelectorBean by the value passed
     * from the calling pageflow input arguments.
     **/
    public UserSelectorModelBean(){
        populateUserRoleSelectorBean();
    }

    /**
     * Allows setting the UserSelectorBean model view
     * @param userSelectorBean
     */
    public void setUserSelectorBean(UserRoleSelectorBean userSelectorBean) {
        this.m_userSelectorBean = userSelectorBean;
        // Appends each applicable type of the new bean; getApplicablePrincipalTypes must not
        // return null.
        for (EMPrincipalTypeInfo type : m_userSelectorBean.getApplicablePrincipalTypes()) {
            principalTypes.add(type);
        }


    }

    /**
     * Returns the UserRoleSelectorBean
     */
    public UserRoleSelectorBean getUserSelectorBean() {
        return m_userSelectorBean;
    }

    /**
     * Returns page title  for user selector dialog
     */
    public String getUserSelectorPageTitle() {
        UserRoleSelectorBean bean = getUserSelectorBean();
        // Side effect: the first read of the title sets the search text to the one held by the input
        // bean.
        if (!m_searchPrincipalNameInitialized) {
            this.m_searchPrincipalName = getUserSelectorBean().getSearchPrincipalName();
            m_searchPrincipalNameInitialized = true;
        }

        /**
         * If a custom page title was created avail user of that
         */
        String title = bean.getUserSelectorPageTitle();

        // A null or whitespace-only custom title falls back to the localized bundle string, or to
        // the English default when the bundle or key is missing.
        if (title == null || title.trim().equals("")) {
            title =
                    getResourceStringFromBundle(AdminResourceBundle.class.getName(), "SERACH_AND_SELECT_PRINCIPALS",
                                                "Search and Select - Principals");
        }

        return title;
    }

    public String getSearchPrincipalName() {
        return m_searchPrincipalName;
    }

    public void setSearchPrincipalName(String searchPrincipalName) {
        this.m_searchPrincipalName = searchPrincipalName;
        m_searchPrincipalNameInitialized = true;
    }

    /**
     * Returns the list of principals
     */
    public List<EMUserRolePrincipal> getDisplayPrincipals() {
        // Only the first read builds the list; later changes to the search text or types show only
        // after updateDisplayPrincipals runs.
        if (m_displayPrincipals == null) {
            updateDisplayPrincipals();
        }

        return m_displayPrincipals;
    }

    public void setDisplayPrincipals(List<EMUserRolePrincipal> principals) {
        this.m_displayPrincipals = principals;
    }

    public String getResourceStringFromBundle(String bundleName, String key, String defaultValue) {
        String value = key;

        try {
            // Returns the string for the client locale. When the bundle or the key is missing, the
            // MissingResourceException is logged and defaultValue is returned.
            ResourceBundle resBundle = ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
            value = resBundle.getString(key);
        } catch (MissingResourceException e) {
            m_log.error(e.getMessage());
            m_log.error("Missing either resource bundle " + bundleName + " or missing given key value " + key);
            value = defaultValue;
        }

        return value;
    }

    public void updateDisplayPrincipals() {

        String filterName = this.m_searchPrincipalName;
        List<EMUserRolePrincipal> principals = new ArrayList<EMUserRolePrincipal>();
        List<EMUserRolePrincipal> allPrincipals = getUserSelectorBean().getAllPrincipals();

        String searchStr = filterName;

        if (searchStr == null) {
            // A null search text becomes empty so the replace below can run.
            searchStr = "";
        }

        // Account for the case where the the user is just typing a simple * for all users
        if (searchStr != null) {
            // Each '*' typed by the user becomes '%', for example "ad*" becomes "ad%".
            searchStr = searchStr.replace('*', '%');
        }

        // The search type is worked out once from the converted text and then applied to every
        // principal name.
        InMemorySearchUtil.SearchType searchType = InMemorySearchUtil.getSearchType(searchStr);

        if (allPrincipals != null) {
            Iterator i = allPrincipals.iterator();
            while (i.hasNext()) {
                // A principal is kept when its own type is selected, or when it is a private role
                // and ROLE is selected. For example, with only ROLE selected, both roles and
                // private roles pass, and each must still match the search text.
                EMUserRolePrincipal principal = (EMUserRolePrincipal)i.next();

                // private roles are shown together with roles
                if (getSelectedTypes().contains(principal.getPrincipalTypeInfo()) ||
                    (getSelectedTypes().contains(EMPrincipalTypeInfo.ROLE) &&
                     principal.getPrincipalTypeInfo() == EMPrincipalTypeInfo.PRIVATE_ROLE)) {
                    if (InMemorySearchUtil.isMatchedSearch(principal.getPrincipalName(), searchStr, searchType)) {
                        principals.add(principal);
                    }
                }

            }
        }

        // The result replaces the cached list; an empty result is a non-null list, so
        // getDisplayPrincipals does not rebuild it.
        setDisplayPrincipals(principals);
    }

    public List<EMPrincipalTypeInfo> getPrincipalTypes() {
        return principalTypes;
    }
    
    public void setSelectedTypes(List<EMPrincipalTypeInfo> selectedTypes) {
        this.selectedTypes = selectedTypes;
    }
    
    public List<EMPrincipalTypeInfo> getSelectedTypes() {        
        // A null list is replaced with a new one, and an empty list is filled in place with every
        // applicable type. A list passed to setSelectedTypes may therefore be changed here; for
        // example, the empty list set by clearing the filters holds all types on its next read.
        if(selectedTypes == null) {
            selectedTypes = new ArrayList<EMPrincipalTypeInfo>();
        }
        if(selectedTypes.size() == 0) {
            selectedTypes.addAll(getPrincipalTypes());
        }
        
        return selectedTypes;
    }

}
