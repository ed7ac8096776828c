/*
 * Supplies the privilege details page for one resource of one user: a localized title, that
 * resource's privileges, and its object-scope and owned policy lists filtered by search text. Data
 * comes from the EntitlementReportModelBean and EntitlementReportSearchBean instances captured in
 * the constructor. getPanelInfo finds the selected resource in the model's privilege map and
 * caches it once found, so later changes to the selected resource are not seen by this bean
 * instance.
 */
package oracle.sysman.core.security.ui;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 *
 * This is JSF Backing Bean for Resource details page.
 * Backing Bean populates the data for different tables, using ADF Model layer.
 *
 */


public class PrivilegeDetailsViewBean {
 
    private EntitlementReportModelBean modelBean = null;
    private EntitlementReportSearchBean searchBean = null;
    private static final Category  m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.USER, PrivilegeDetailsViewBean.class);
    private ResourcePrivileges      m_resourcePrivs;
    private List<AccessPolicyProperties>       objectScopePolicies;
    private List<AccessPolicyProperties>       objectOwnedPolicies;
    
    public PrivilegeDetailsViewBean() {
        modelBean = EntitlementReportModelBean.getInstance();
        searchBean = EntitlementReportSearchBean.getInstance();
    }
    
   /**
    * Get translated page Title
    * 
    * @return String
    */
    public String getPageTitle(){
          // A resource that is missing from the map gives an empty resource name. The title is
          // built from the user name and that resource name.
          String resourceName = (getPanelInfo() == null) ? "" : getPanelInfo().getResourceNameTranslated();
          String []args = { modelBean.getUserInfo().getUserName(),resourceName};
          String pageTitle = EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.PrivilegeCatelogueMsg",
                                                             "PRIV_DETAIL_PAGE_TITLE", args, "Privilege details");
          return pageTitle;
    }

   /**
    * Gets Privileges details to display on page
    * from model bean using given resource name.
    * 
    * @return ResourcePrivileges 
    */
    public ResourcePrivileges getPanelInfo() {
        // A null lookup result is not cached, so each call searches the map again until the
        // resource is found.
        if(m_resourcePrivs == null){
            Map<String, ResourcePrivileges> resourcePrivsMap = modelBean.getResourcePrivilegesMap();
            ResourcePrivileges resourcePrivs   = resourcePrivsMap.get(getResourceName());
            if (resourcePrivs == null && m_log.isDebugEnabled())
            {
               m_log.debug(String.format("Privilege details are found for resource : %s user : %s", getResourceName(),modelBean.getUserInfo().getUserName()));
            }
            m_resourcePrivs = resourcePrivs;
        } 
        return m_resourcePrivs; 
   }
     
    /**
    * Get servlet request in AdfUtil.servletRequest()
    */
    protected HttpServletRequest getRequest() {
        return (HttpServletRequest)AdfUtil.servletRequest();
    }
     
    /**
    * Get resource name from Model Bean
    * 
    * @return java.lang.String 
    */
    public String getResourceName() {
      String resourceName = modelBean.getSelectedResourceName();
        if(m_log.isDebugEnabled()){
        m_log.debug(String.format("Resource Name  : %s", resourceName));
    }
       return resourceName;
    }

    /**
     * Each call filters the resource's object-scope policies again using the current search text
     * and stores the result in the field. getPanelInfo must return a non-null value here.
     */
    public List<AccessPolicyProperties> getObjectScopePolicies() {
        String searchName = searchBean.getSearchResource();
        objectScopePolicies = searchBean.getMatchingPoliciesByTargetName(getPanelInfo().getObjectScopePolicies(),searchName);
        return objectScopePolicies;
    }

    /**
     * Same as getObjectScopePolicies, but uses the owned policies and the owned-resource search
     * text.
     */
    public List<AccessPolicyProperties> getObjectOwnedPolicies() {
        String searchName = searchBean.getSearchOwnedResource();
        objectOwnedPolicies = searchBean.getMatchingPoliciesByTargetName(getPanelInfo().getObjectOwnedPolicies(), searchName);
        return objectOwnedPolicies;
    }
    
}
