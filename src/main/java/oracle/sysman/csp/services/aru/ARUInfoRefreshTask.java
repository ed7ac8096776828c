/*
 * A timer task that, on each run, asks the ARU service whether its cached data is stale and forces
 * a refresh only when it is, logging any failure at severe level instead of letting it escape.
 */
package oracle.sysman.csp.services.aru;

import java.util.TimerTask;

import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class ARUInfoRefreshTask extends TimerTask {
	  private static Logger s_logger = Logger.getLogger(ARUInfoRefreshTask.class,
	          "resources/CommonMsg");
	  
	  private ARUServiceImpl m_service = null;
	  
	  public ARUInfoRefreshTask(ARUServiceImpl service) {
		  this.m_service = service;
	  }
	  
	@Override
	public void run() {
		
		if(s_logger.isFineEnabled()) {
			s_logger.info("Running aru info refresh task.", null);
		}
		if(this.m_service.isCachedDataStale()) {
			try {
				this.m_service.forceRefreshAruInfo();
			}catch(Exception e) {
				String methodName = "AruInfoRefreshTask.run()";
		        String supportErrorDesc = CommUtils.formatSupportErrorMessage( e.getClass(), methodName );
		        s_logger.severe( supportErrorDesc , e );
			}
		}
	}

	
}
