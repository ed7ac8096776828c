/*
 * Customizes deletion of a self-service zone target. getDeleteConfirmationData keeps the base
 * confirmation data but swaps in a question naming the zone, falling back to the target name, and
 * routes the action to the cfw_delete_zone_view bean. beforeDeleteValidation returns an error
 * message when the user lacks the delete privilege. Both read the target from the "target" and
 * "type" keys of the properties map and set CfwContext from the current execution context before
 * calling the resource provider manager.
 */
package oracle.sysman.cfw.admin.ui.target;

import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.logging.Logger;

public class SelfServiceZoneTargetConfigHandler extends TargetConfigHandler
{
    private static Logger m_logger = Logger.getLogger(SelfServiceZoneTargetConfigHandler.class);

    @Override
    public Map getDeleteConfirmationData(ServletContext context, ServletRequest request, Map properties)
    {
        // Only SQLException and CfwException from the lookup are caught; after either, displayName
        // stays null and the fallback below applies.
        Map deleteConfirmationData = null;
        String targetName = (String) properties.get("target");
        String targetType = (String) properties.get("type");
        String displayName = null;
        CfwManagedEntityInfo resourceProvider = null;

        try
        {
            // Initialize the CFW context
            EMExecutionContext emc = EMExecutionContext.getExecutionContext();
            CfwContext.getContext();
            CfwContext.setContext(emc.getConnection(), emc.getLocale(), emc.getEMUser());
            resourceProvider = getResourceProviderEntitySummary(targetName, targetType);
            displayName = resourceProvider.getDisplayName().getLocalizedString();
        }
        catch (SQLException e)
        {
            m_logger.warning(e.getMessage(), e);
        }
        catch (CfwException e)
        {
            m_logger.warning(e.getMessage(), e);
        }
        
        // If the display name is empty then use targetName instead
        if (CfwAdminUiUtil.isEmpty(displayName))
        {
            displayName = targetName;
        }
        
        // The display name, or the target name, is the argument formatted into the localized
        // question.
        String confirmationMessage = CfwAdminUiUtil.getResourceString("CFW_PAAS_ZONE_DELETE_CONFIRM", displayName);

        // The base data is reused: it must hold a ConfirmationData under CONFIRMATIONDATA, whose
        // question text is replaced, and its ACTIONHANDLER entry is overwritten.
        deleteConfirmationData = super.getDeleteConfirmationData(context, request, properties);
        ConfirmationData cnfmData = (ConfirmationData) deleteConfirmationData.get("CONFIRMATIONDATA");
        cnfmData.setQuestionText(confirmationMessage);

        deleteConfirmationData.put("ACTIONHANDLER", "viewScope.cfw_delete_zone_view");

        return deleteConfirmationData;
    }

    /**
     * Returns the localized privilege error when the check fails, otherwise null; the message is
     * the same whether the user lacks the privilege or the check itself failed.
     */
    public String beforeDeleteValidation(ServletContext context, ServletRequest request, Map properties)
    {
        String errorMsg = null;
        String targetName = (String) properties.get("target");
        String targetType = (String) properties.get("type");

        if (!getHasZoneDeletePrivilege(targetName, targetType))
        {
            errorMsg = CfwAdminUiUtil.getResourceString("CFW_CLOUD_SELF_SERVICE_ZONE_DELETE_PRIV_ERROR");
        }

        return errorMsg;
    }
    
    /**
     * Returns true only when hasReqPrivileges grants DELETE for the array of type then name. An
     * empty name or type, or any exception while setting the context or querying, yields false.
     */
    private boolean getHasZoneDeletePrivilege(String targetName, String targetType)
    {
        boolean canDeleteTarget = false;
        try
        {
            // If either target name or type are empty, no privilege is granted.
            if (CfwAdminUiUtil.isEmpty(targetName) || CfwAdminUiUtil.isEmpty(targetType))
            {
                canDeleteTarget = false;
                return canDeleteTarget;
            }
            
            // Check if the user has FULL_TARGET privilege to delete a zone.
            OperationContext.OPERATION_TYPE opType = OperationContext.OPERATION_TYPE.DELETE;
            EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
            // Initialize CFW context with execution context object.
            CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());
            ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
            ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());
            canDeleteTarget = rpmMgr.hasReqPrivileges(opType, new String[]{targetType, targetName});
        }

        catch (Exception sqle)
        {
            m_logger.warning("Unable to check whether user has FULL_TARGET privilege when trying to delete zone", sqle);
        }

        return canDeleteTarget;
    }
    
    /**
     * Requires CfwContext to be set already, since the manager is built from the current context;
     * CfwException from the lookup goes to the caller.
     */
    private CfwManagedEntityInfo getResourceProviderEntitySummary(String tgtName, String tgtType) throws CfwException
    {
        ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
        ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());
        return rpmMgr.getResourceProviderEntitySummary(tgtName, tgtType); 
    }
}
