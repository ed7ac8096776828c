/*
 * Builds the service tree for the profiles tab. Creation or reset runs init, which runs the parent
 * init, binds the CFW context to the current execution context's connection, locale and user, then
 * loads services and selects a default service type. The addService and addFamilyService overrides
 * answer true only for names that have a profile handler with a non-blank task flow id. Handler
 * lookup goes through HandlerManager, keyed by the PROFILE entity type and the internal service
 * name, and yields null when there is no handler.
 */
package oracle.sysman.cfw.admin.ui.profiles;

import java.sql.SQLException;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.setup.model.CfwServiceTreeModel;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.profile.handler.AbstractProfileHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * Profiles tab model class.
 */
public class CfwProfileModel extends CfwServiceTreeModel implements RefreshListener
{
    private static Logger logger = Logger.getLogger(CfwProfileModel.class);

    /**
     * Reset all state.
     */
    public void reset()
    {
        // Reset re-runs the full initialization, so state comes from a fresh load rather than from
        // clearing fields one by one.
        initializeData();
    }

    // Initialize the model    
    @Override
    @PostConstruct
    public void initializeData()
    {
        // Run by the container once the bean is created; the work is done in init so that reset
        // can repeat it.
        init();
    }

    /**
     * Initialize model data.
     */
    @Override
    public void init()
    {
        // The outer catch logs any failure from loading services or picking the default and
        // swallows it, so the bean is still created, possibly with a partial tree.
        try
        {
            try
            {
                // The parent init runs before the CFW context is set.
                super.init();

                // Set the CFW framework context 
                CfwContext.setContext(
                        EMExecutionContext.getExecutionContext().getConnection(),
                        EMExecutionContext.getExecutionContext().getLocale(),
                        EMExecutionContext.getExecutionContext().getEMUser());

            }
            catch (SQLException e)
            {
                // A SQLException from getting the connection is logged and shown in an error
                // dialog, but execution still goes on to loadServices below.
                logger.severe(e.getMessage(),e);
                String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                        errMsg,
                        errMsg,
                        false);
            } 
            // Process the data
            loadServices();    

            // Set default service selection
            setDefaultServiceType();
        }
        catch (Exception exp)
        {
            logger.severe("Unexpected error while processing settings",exp);
        }
    }

    /**
     * With no selected node this returns false without any lookup; otherwise the node's value is
     * used as the internal service name.
     */
    @Override
    public boolean isHasSettings()
    {
        if (getServiceNodeSelected() != null)
        {
            // Get service id
            String internalName = getServiceNodeSelected().getValue();
            Handler handler = getHandler(internalName);
            if (handler != null)
                return true;    
        }
        return false;
    }

    @Override
    public CfwEntityType getHandlerEntityType()
    {
        return CfwEntityType.PROFILE;    
    }

    /**
     * Null means either that no handler is registered or that the lookup or cast threw; callers
     * test for null rather than catching.
     */
    @Override
    public AbstractProfileHandler getHandler(String service)
    {
        AbstractProfileHandler handler = null;
        try
        {
            // The key pairs the PROFILE entity type with the internal service name.
            handler = (AbstractProfileHandler)HandlerManager.getHandler(new HandlerType(getHandlerEntityType(), service));
        }
        catch (Exception e)
        {
            logger.fine("No Profile Handler for "+service,e);
        }
        return handler;    
    }

    /**
     * The lookup uses the family summary's name, not the internalFamilyName argument. A task flow
     * id of null or "  " gives false.
     */
    @Override
    protected boolean addFamilyService(String internalFamilyName, ServiceFamily family) throws CfwException
    {
        String internalName = family.getSummary().getName(); 
        Handler handler = getHandler(internalName);
        if (handler != null)
        {
            String taskFlowId = handler.getTaskFlowId();
            if (taskFlowId != null && !taskFlowId.trim().isEmpty())
                return true;
        }
        return false;
    }

    /**
     * Same test as for families, applied to a single service type.
     */
    @Override
    protected boolean addService(String internalSvcName, ServiceType service) throws CfwException
    {
        String internalName = service.getSummary().getName(); 
        Handler handler = getHandler(internalName);
        if (handler != null)
        {
            String taskFlowId = handler.getTaskFlowId();
            if (taskFlowId != null && !taskFlowId.trim().isEmpty())
                return true;
        }
        return false;
    }        
}
