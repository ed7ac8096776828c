package oracle.sysman.core.sec.userrole;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService.EMPrincipalTypeFilter;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * UserRoleSelectorBeanImpl  
 **/
public class UserRoleSelectorBeanImpl extends EMObject implements UserRoleSelectorBean  {

	// Log4jLogger instance for logging the messages
	private static final Log4jLogger m_log = Log4jLogger.getLogger(UserRoleSelectorBeanImpl.class);
	
	/**
	 * The default render mode is USER_ROLE. Changing the mode after getApplicablePrincipalTypes
	 * has run has no effect, because that list is cached.
	 */
	private EMPrincipalTypeFilter  m_renderMode     = EMPrincipalTypeFilter.USER_ROLE;
	private SelectionMode  m_selectionMode = SelectionMode.MULTIPLE;
	private String  m_privName      = "";
	private String m_resourceId = "";
	private String m_resourceTenantId = null;
	private String  m_searchPrincipalName = "";
	private String  m_userSelectorPageTitle = null;
	
	private boolean m_showSuperAdmin = true;
	
	private List<EMUserRolePrincipal> m_excludePrincipals = null;
	private List<EMUserRolePrincipal> m_selectedPrincipals = null;
	private List<EMUserRolePrincipal> m_allPrincipals = null;
	
	private List<EMPrincipalTypeInfo> filters = null;
	
	public void showSuperAdmin(boolean show){
		this.m_showSuperAdmin = show;
	}
	
	public boolean isShowSuperAdmin(){
		return this.m_showSuperAdmin;
	}
		

	public void setRenderMode(EMPrincipalTypeFilter renderMode){
		m_renderMode = renderMode;
	}
	
	public EMPrincipalTypeFilter getRenderMode(){
		return m_renderMode;
	}
	
	public void setSelectionMode(SelectionMode selectionMode){
		m_selectionMode = selectionMode;
	}
	
	public SelectionMode getSelectionMode(){
		return m_selectionMode;
	}
	
	public String getPrivName() {
		return m_privName;
	}

	public void setPrivName(String m_privName) {
		this.m_privName = m_privName;
	}

	public String getResourceId() {
		return m_resourceId;
	}
	
	
	public void setResourceId(String guid) {
		this.m_resourceId = guid;
	}	

	/**
	 * Sets the list of selected principals.
	 * 
	 */
	public void setSelectedPrincipals(List principals){
		m_selectedPrincipals = principals;
	}
	
	/**
	 * Returns a list of selectedPrincipals(EMUserRolePrincipal objects)
	 * 
	 */
	public List<EMUserRolePrincipal>  getSelectedPrincipals() {
		return this.m_selectedPrincipals;
	}
	
	/**
	 * Sets the list of principal names to be excluded from the main list of principals.
	 * 
	 */
	public void setExcludePrincipals(List excludePrincipals){
		m_excludePrincipals = excludePrincipals;
	}
	
	public List<EMUserRolePrincipal> getExcludePrincipals() {
		return m_excludePrincipals;
	}
	
	/**
	 * Sets the list of all principals(EMUserRolePrincipal list) that are selectable by the user to be selected from using the selector page.
	 * 
	 */
	public void setAllPrinicipals(List allPrincipals){
		m_allPrincipals = allPrincipals;
	}
	
	public List getAllPrincipals() {	
  		// Principals are fetched once and cached. A failed fetch is only logged, leaves the cache
  		// null, and is retried on the next call. Changes to the filters, exclusions or tenant made
  		// after a successful fetch are not seen.
  		if(m_allPrincipals == null ){
		// first invocation, fetch the list of all principals to be rendered over the page for select ....
			EMUserRoleServiceImpl service = new EMUserRoleServiceImpl();
			try {
				m_allPrincipals = service.getPrincipals(getApplicablePrincipalTypes(), getPrivName(), getResourceId(), getExcludePrincipals(), isShowSuperAdmin(), m_resourceTenantId);
			} catch (Exception e) {
			m_log.error(e.getMessage());
			}
  		}
		return m_allPrincipals;
	}

	
	/**
	 * converts the EMPrincipalTypeFilter to respective EMGrantee object
	 */
	private List<EMPrincipalTypeInfo> getEMGranteeTypes(EMPrincipalTypeFilter type){
		// This mapping must stay the same as the one in EMUserRoleServiceImpl.getPrincipals. A
		// null render mode gives an empty list.
		List<EMPrincipalTypeInfo> grantees = new ArrayList<EMPrincipalTypeInfo>();
		if(type == EMPrincipalTypeFilter.ROLE){
			grantees.add(EMPrincipalTypeInfo.ROLE);
		}
		if(type == EMPrincipalTypeFilter.USER){
			grantees.add(EMPrincipalTypeInfo.USER);
		}
		if(type == EMPrincipalTypeFilter.USER_ROLE){
			grantees.add(EMPrincipalTypeInfo.USER);
			grantees.add(EMPrincipalTypeInfo.ROLE);
		}
		if(type == EMPrincipalTypeFilter.ALL_EXCEPT_SYSTEM_ROLE){
			grantees.add(EMPrincipalTypeInfo.USER);
			grantees.add(EMPrincipalTypeInfo.PRIVATE_ROLE);
		}
		return grantees;
	}
	
	/**
	 * Specify the user selector page Title 
	 */
	public void setUserSelectorPageTitle (String pageTitle) {
		m_userSelectorPageTitle = pageTitle;
	}
	
	public String getUserSelectorPageTitle () {
		return this.m_userSelectorPageTitle;
	}
	
	/**
	 * Specifies the partial or full name of the principal to be searched e.g *smp or SMS*
	 */
	public String getSearchPrincipalName() {
		return this.m_searchPrincipalName;		
	}
	
	public void setSearchPrincipalName(String principalName) {
		this.m_searchPrincipalName = principalName;
	}
	
	
	public List<EMPrincipalTypeInfo> getApplicablePrincipalTypes(){
	   // The grantee list is built lazily from the render mode unless it was set explicitly
	   // before.
	   if (filters == null)
		   filters = getEMGranteeTypes(this.m_renderMode);	
	    return filters;
	 }
	
	public void setApplicablePrincipalTypes(List<EMPrincipalTypeInfo> grantees) {
		filters = grantees;
	}
	
	public void setResourceTenantId(String tenantId) {
       m_resourceTenantId = tenantId;
	}
	
	public  String getResourceTenantId() {
		return m_resourceTenantId;	
	}
}
