/*
 * Runs a connection test for one managed entity with EntityManager.testConnection on the caller's
 * EMSecurityContext connection, then turns the first returned message into a TrueCacheTestResult.
 * Every failure path, including no messages, a missing em_result marker, a malformed pair or any
 * exception, reports errCode "1" with a message instead of throwing.
 */
package oracle.sysman.db.discovery.testconn;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TrueCacheTestConnectionHandler {
	
	private static final LoggerWrapper log = LoggerWrapper.getLogger(TrueCacheTestConnectionHandler.class);
	
	private String agentURL="";
	private String targetType="";
	private ManageableEntity me;
	
	public TrueCacheTestConnectionHandler(String agentURL, String targetType, ManageableEntity me) 
	{
		this.agentURL=agentURL;
		this.targetType=targetType;
		this.me = me;
	}
	
	public TrueCacheTestResult doTestConnection() 
	{
		TrueCacheTestResult result=new TrueCacheTestResult();
		
		try 
		{
			Connection conn = null;
				
			conn = EMSecurityContext.getConnection();
			
			List<String> errorMessages = EntityManager.testConnection(conn, me);
			
			String metricResults;

			if (null!=errorMessages && errorMessages.size()>0)
			{
				for (String msg : errorMessages) {
					log.info("True Cache Test Connection result" + msg);
				}
				// Every message is logged, but only the first one is parsed.
				metricResults = errorMessages.get(0);
			} 
			else 
			{
				throw new Exception("Test metric did not return result.");
			}

			// Without the em_result marker, the whole message becomes the status text.
			if (metricResults.indexOf("em_result") == -1) {
				log.info("True Cache Test Connection result did not have em_result");
				result.setErrCode("1");
				result.setStatusMsg(metricResults);
			} 
			else 
			{
				log.info("True Cache Test Connection result being processed:" + metricResults);
				metricResults = metricResults.trim();
				int pos = metricResults.indexOf("em_result");
				//remove STDOUT message from metric
				if (pos != 0)
				{
					log.debug("Stdout from metric:" + metricResults.substring(0,pos-1));
					// Example: "note em_result=x|Connected|Primary" becomes
					// "em_result=x|Connected|Primary". Splitting that on "=" gives two parts, then
					// "|" yields status "Connected" and deployment type "Primary"; the first field
					// is not used.
					metricResults = metricResults.substring(pos);
				}
				String[] nvpair = metricResults.split("=");
				// A value that itself contains "=" gives more than two parts and is reported as a
				// failure.
				if (nvpair.length != 2) 
				{
					result.setErrCode("1");
					result.setStatusMsg(metricResults);
				} 
				else 
				{
					String[] arrOfStr = (nvpair[1]).split("\\|");
					result.setErrCode("0");
					// With fewer than three "|" fields, the index error is caught below and
					// reported as errCode "1".
					result.setStatusMsg(arrOfStr[1]);
					result.setDeploymentType(arrOfStr[2]);
				}						
			}
		} 
		catch (Exception e) 
		{
			log.error(e.getMessage(), e);
			result.setErrCode("1");
			result.setStatusMsg(e.getMessage());
		}
		return result;
	}
}
