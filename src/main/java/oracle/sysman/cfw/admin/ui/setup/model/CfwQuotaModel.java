/*
 * Builds the service tree for quota setup, keeping only families and service types whose quota
 * handler has a task flow id. On init the tree model is set up, the CFW context is bound to the
 * current connection, locale and user, then services load and a default type is chosen. Handlers
 * are looked up through HandlerManager by the QUOTA entity type and the service internal name.
 */
package oracle.sysman.cfw.admin.ui.setup.model;

import java.sql.SQLException;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.quota.handler.AbstractQuotaHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwQuotaModel  extends CfwServiceTreeModel implements RefreshListener
{
	private static Logger logger = Logger.getLogger( CfwQuotaModel.class );
	
	/**
	 * Reloads everything by repeating the same init path used after construction.
	 */
	public void reset()
	{
		initializeData();
	}
	
	@PostConstruct
	public void initializeData()
	{
		init();
	}
	
	@Override
	public void init()
	{
		// A SQLException from super.init or setContext is logged and shown as an error dialog, yet
		// loading still proceeds; any other exception is only logged, leaving the tree possibly
		// partly loaded.
		try {
			try {
				super.init();
				CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext
						.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
			}  catch ( SQLException e )
			{
				logger.severe( e.getMessage(), e );
				String errMsg = CfwAdminUiUtil.getResourceString( "CFW_SETUP_ERR" );
				AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false );
			}
			loadServices();
			this.setDefaultServiceType();
		} catch ( Exception exp )
		{
			logger.severe( "Unexpected error while processing settings", exp );
		}
	}
	
	/**
	 * True only when a node is selected and a quota handler exists for its value.
	 */
	public boolean isHasSettings() {
		if(getServiceNodeSelected() != null) {
			String internalName = getServiceNodeSelected().getValue();
			Handler handler = getHandler(internalName);
			if(handler != null) {
				return true;
			}
		}
		return false;
	}
	
	public CfwEntityType getHandlerEntityType() {
		return CfwEntityType.QUOTA;
	}

	/**
	 * Any lookup failure, including a handler of another class failing the cast, is logged at fine
	 * level.
	 */
	public AbstractQuotaHandler getHandler( String service ) {
		AbstractQuotaHandler handler = null;
		try {
			handler = (AbstractQuotaHandler) HandlerManager.getHandler( new HandlerType( getHandlerEntityType(), service ) );
		} catch ( Exception e ) {
			// A service without a quota handler yields null.
			logger.fine( "No Quota Handler for " + service, e );
		}
		return handler;
	}
	
	/**
	 * The name used is the family summary's name; a handler with a null, empty or blank task flow
	 * id, such as "  ", excludes the family.
	 */
	@Override
	protected boolean addFamilyService(String internalFamilyName, ServiceFamily family)throws CfwException
	{
		String internalName = family.getSummary().getName();
		Handler handler = getHandler(internalName);
		if(handler != null)
		{
			String taskFlowId = handler.getTaskFlowId();
			if(taskFlowId!= null && !taskFlowId.trim().isEmpty())
			{
				return true;
			}			
		}
		return false;
	}
	
	/**
	 * Same rule as for families: the service type is added only when its handler has a non-blank
	 * task flow id.
	 */
	@Override
	protected boolean addService(String internalSvcName, ServiceType service) throws CfwException
	{
		String internalName = service.getSummary().getName();
		Handler handler = getHandler(internalName);
		if(handler != null)
		{
			String taskFlowId = handler.getTaskFlowId();
			if(taskFlowId!= null && !taskFlowId.trim().isEmpty())
			{
				return true;
			}			
		}		
		return false;
	}
}
