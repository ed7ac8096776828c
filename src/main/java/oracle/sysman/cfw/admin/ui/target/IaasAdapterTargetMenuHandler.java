/*
 * Handles the IaaS adapter target menu, which routes a single item id to the provisioned hosts
 * page. execute resolves the page's target, stores its name and type as IPM bean params, and for
 * that item sets the outcome and marks target data stale on the current request. Any other id gets
 * a null outcome, and errors are logged instead of thrown.
 */
package oracle.sysman.cfw.admin.ui.target;

import java.sql.Connection;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.cfw.admin.model.util.CfwAdminModelUtil;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.EMTarget;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.util.logging.Logger;

public class IaasAdapterTargetMenuHandler extends EMMenuCommand {

	private static final Logger m_logger = Logger.getLogger(IaasAdapterTargetMenuHandler.class);
    
    /**
     * The only menu id this handler gives an outcome for.
     */
    private final String PROVISIONED_HOSTS_MENU_ITEM = "cfw_pz_adpr_provisioned_hosts_item";
    
	/**
	 * Builds the target from the page context and tries to add its GUID; on failure the error is
	 * logged and the target is returned without one.
	 */
	private EMTarget getSelectedTarget(EMContext emContext)
	{
		 String targetName = emContext.getPageContext().getName();
		 String targetType = emContext.getPageContext().getType();
		 
		 EMTarget target = new EMTarget(targetName,targetType);
		 
		 String targetGuid = null;
		 Connection conn = null;
		 try
		 {
			 conn = EMExecutionContext.getExecutionContext().getConnection();
			 targetGuid = CfwAdminModelUtil.getTargetGuid(targetName, targetType, conn);
			 target.setGuid(targetGuid);
		 }
		 catch (Throwable e)
		 {
			 m_logger.severe("Error getting guid for target " + target + " and type " + targetType ,e);
		 }
		 return target;
	}
	    
    /**
     * Returns null if an error occurs before the result is created; otherwise the result carries
     * the outcome, which is null for an unknown id.
     */
    public EMMenuCommandResult execute(EMContext emContext) {

        EMMenuCommandResult result = null;
        
        try {
	        EMMenuItem menuItem = super.getMenuItem (emContext);
	        String menuId = menuItem.getId();
	        EMTarget target = getSelectedTarget(emContext);
	        String tname = target.getName();
	        String ttype = target.getType();

	        result = new EMMenuCommandResult();
	        String m_outcomeToNavigate = null;
	        // An empty target returns the result without an outcome and without setting the IPM
	        // params.
	        if( CfwAdminUiUtil.isEmpty(target) ) {
	            m_logger.severe ("Error getting target information. menuId = " + menuId);
	            return result;
	        }

	        
	        CfwAdminUiUtil.setIpmBeanParam("target", tname);
	        CfwAdminUiUtil.setIpmBeanParam("type", ttype);
	        if( PROVISIONED_HOSTS_MENU_ITEM.equals(menuId) ) {
	            m_outcomeToNavigate = "goto_cfw-iaas-adapter-provisioned-hosts";
	            // Calls TargetData.setTargetDataStale with the current request, cast to
	            // HttpServletRequest from the Faces external context; if the cast or call fails,
	            // the catch below logs it and the outcome is never set.
	            TargetData.setTargetDataStale((HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest());
	        } 
	        result.setActionOutcome (m_outcomeToNavigate);
        }
        catch (Throwable th)
        {
        	// Throwable is caught so no error escapes to the menu framework.
        	m_logger.severe ("An error occurred while loading the menu items in execute",th);        	
        }
        
        return result;

    }
}
