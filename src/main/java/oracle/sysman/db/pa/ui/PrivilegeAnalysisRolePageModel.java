/*
 * Holds the localized labels for the directly granted roles, system privileges and object
 * privileges of a role page, and gives access to the role model kept in view scope. getModel first
 * asks EMObjectUtil for the object stored under the view-scope key. If that returns null, it
 * resolves the same name through AdfUtil.
 */
package oracle.sysman.db.pa.ui;

import java.util.ResourceBundle;

import oracle.sysman.db.pa.model.PrivilegeAnalysisRoleModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PrivilegeAnalysisRolePageModel extends EMObject
{
	private String roleLabel;
	private String sysPrivLabel;
	private String objPrivLabel;
	
	/**
	 * View-scope name under which getModel looks up the role model, through both lookup paths.
	 */
	public static final String PRIVILEGE_ANALYSIS_ROLE_MODEL = "viewScope.db_pa_role_model";
	
	public PrivilegeAnalysisRolePageModel()
	{
		super();
		
		// Each getBundle call does a fresh lookup with getLocale(), so the labels follow this
		// object's locale at construction; the setters can replace them later.
		objPrivLabel = getBundle().getString("DIRECT_GRANTED_OBJPRIVS");
		sysPrivLabel = getBundle().getString("DIRECT_GRANTED_SYSPRIVS");
		roleLabel    = getBundle().getString("DIRECT_GRANTED_ROLES");
	}
	
    public ResourceBundle getBundle() {
    	return ResourceBundle.getBundle("oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg", getLocale());
    }
    
    public PrivilegeAnalysisRoleModel getModel() {
        PrivilegeAnalysisRoleModel roleModel = (PrivilegeAnalysisRoleModel) EMObjectUtil.getEMObject(PRIVILEGE_ANALYSIS_ROLE_MODEL);

        if (roleModel == null) {
            roleModel = (PrivilegeAnalysisRoleModel) AdfUtil.resolveVariable(PRIVILEGE_ANALYSIS_ROLE_MODEL);
        }
    	
    	return roleModel; 
    }   
    
	public void setRoleLabel(String roleLabel) {
		this.roleLabel = roleLabel;
	}

	public String getRoleLabel() {
		return roleLabel;
	}

	public void setSysPrivLabel(String sysPrivLabel) {
		this.sysPrivLabel = sysPrivLabel;
	}

	public String getSysPrivLabel() {
		return sysPrivLabel;
	}

	public void setObjPrivLabel(String objPrivLabel) {
		this.objPrivLabel = objPrivLabel;
	}

	public String getObjPrivLabel() {
		return objPrivLabel;
	}
}
