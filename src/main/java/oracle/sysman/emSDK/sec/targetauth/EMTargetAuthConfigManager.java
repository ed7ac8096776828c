/*
 * Gives one shared manager that forwards target-authentication configuration lookups, by request
 * or by secure target type, and registrations to the EMTargetAuthConfigService singleton. The
 * methods shown read no state of the manager itself; each call fetches the service instance anew
 * and returns its answer unchanged.
 */
package oracle.sysman.emSDK.sec.targetauth;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.eml.app.EMTargetAuthConfigService;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EMTargetAuthConfigManager
{
  private static final Log4jLogger m_log = LoggerUtil.getLog4jLogger(LoggerUtil.SubComponent.TARGETAUTH, EMTargetAuthConfigManager.class);    
	// Singleton object
	private static EMTargetAuthConfigManager s_configManager = null;

	private Vector<EMTargetAuthConfigInfo> handlerInfoList =  
		new Vector<EMTargetAuthConfigInfo>();

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized EMTargetAuthConfigManager getInstance() 
	{
		if(s_configManager == null)
		{
			s_configManager = new EMTargetAuthConfigManager();
		}
		return s_configManager;
	}
	
	/*
		Singleton constructor.
 	*/							
	private EMTargetAuthConfigManager() 
	{
		s_configManager = this;
	}
						

	/*
		Returns the configuration information specific to the target URL.
	*/
	public EMTargetAuthConfigInfo getTargetHandlerConfigInfo(HttpServletRequest request)
	{
		// Which configuration matches the request is decided by the service, not here.
		EMTargetAuthConfigService targetAuthConfigService=EMTargetAuthConfigService.getInstance();
		return targetAuthConfigService.getTargetHandlerConfigInfo(request);
	}


	/*
		Returns the configuration information specific to a target type.
  */
	public EMTargetAuthConfigInfo getTargetHandlerConfigInfo(String secureTargetType)
	{
		EMTargetAuthConfigService targetAuthConfigService=EMTargetAuthConfigService.getInstance();
		return targetAuthConfigService.getTargetHandlerConfigInfo(secureTargetType);
	}
	/*
		This method registers the configuration info.
  */
	public void registerTargetAuthConfigInfo(EMTargetAuthConfigInfo targetAuthConfigInfo) throws Exception
	{
		// Exceptions from the service's registration pass straight to the caller.
		EMTargetAuthConfigService targetAuthConfigService=EMTargetAuthConfigService.getInstance();
		targetAuthConfigService.registerTargetAuthConfigInfo(targetAuthConfigInfo);
		return;
	}
}
