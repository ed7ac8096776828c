package oracle.sysman.as.jboss.uimodel.discovery;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Utility class with some common methods used by the discovery framework
 */
public class JBossDiscoveryUtil 
{
	private static final LoggerWrapper  s_log =  LoggerWrapper.getLogger(JBossDiscoveryUtil.class);
	
	public static Exception getValidationException(String pSummaryMsg, String pDtlMsg)
	{
	        // Logs summary and detail joined without a separator, while the returned exception
	        // joins them with a slash.
	        s_log.error("JBoss DISCOVERY MSG: " + pSummaryMsg + pDtlMsg);
		Exception lEx =  new Exception(pSummaryMsg + "/" + pDtlMsg);
		return lEx;
	}
}
